/*
 * Static one-line helpers that add a name-value pair to a list, join two strings, or build text
 * through a StringBuilder.
 */
package android.arch.lifecycle;

import com.obratix.android.uo.api.net.BasicNameValuePair;

import java.util.List;

/** Outlined string helpers shared by the SDK's classes. */
public class StringHelpers {

    public static void addPair(String key, String value, List<BasicNameValuePair> list) {
        list.add(new BasicNameValuePair(key, value));
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * The caller's builder keeps both appended parts after the text is returned.
     */
    public static String appendToString(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }
}
