package android.arch.lifecycle;

import com.obratix.android.uo.api.net.BasicNameValuePair;

import java.util.List;

/** Outlined string helpers shared by the SDK's classes. */
public class a_2 {

    public static void A(String key, String value, List<BasicNameValuePair> list) {
        list.add(new BasicNameValuePair(key, value));
    }

    public static String C(String a, String b) {
        return a + b;
    }

    public static String q(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static StringBuilder r(String s) {
        return new StringBuilder(s);
    }
}
