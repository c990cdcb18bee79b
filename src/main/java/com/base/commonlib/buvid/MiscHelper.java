/*
 * Small process and system helpers. isMeService reads this process's command line from /proc and
 * reports whether it contains a colon. fileGetLine reads the first line of a file. getprop reads
 * system properties through reflection on android.os.SystemProperties, and the ROM checks are
 * built on it. max and min scan mixed arguments and use only the Integer ones.
 */
package com.base.commonlib.buvid;

import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.Charset;

@SuppressWarnings("WeakerAccess")
public class MiscHelper {
    public static boolean isMeService() {
        int pid = Process.myPid();
        StringBuffer sb = new StringBuffer();
        InputStream in = null;
        try {
            in = new FileInputStream("/proc/" + pid + "/cmdline");
            int c;
            // Reads byte by byte until end of stream; if opening or reading fails, the buffer
            // stays empty and the method returns false.
            while ((c = in.read()) >= 0) {
                sb.append((char) c);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (null != in) {
                    in.close();
                }
            } catch (Exception e) {
            }
        }
        return sb.indexOf(":", 0) != -1;
    }

    public static String fileGetLine(File file) {
        BufferedReader reader = null;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file.getAbsolutePath());
            reader = new BufferedReader(new InputStreamReader(inputStream, Charset.defaultCharset()));
            String line = reader.readLine();
            // Returns the trimmed first line, or an empty string for an empty file, a missing file
            // or a read error.
            return line != null ? line.trim() : "";
        } catch (FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            return "";
        } finally {
            // Closing the reader also closes the wrapped stream, and a second close of the stream
            // has no further effect.
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String getprop(String key) {
        try {
            // The class is not part of the public SDK, so it is reached by reflection; any
            // reflection or invocation failure yields an empty string.
            Class<?> SystemPropertiesProxy = Class.forName("android.os.SystemProperties");
            Method get = SystemPropertiesProxy.getMethod("get", String.class);
            String sv = (String) get.invoke(null, key);
            return null != sv ? sv.trim() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isMIUI() {
        // True when the property read here has a non-empty value after trimming.
        return getprop("").length() > 0;
    }

    public static boolean isCyanogenMod() {
        return getprop("ro.cm.version").length() > 0;
    }

    public static int max(Object... list) {
        int ret = Integer.MIN_VALUE;
        for (Object o : list) {
            // Entries that are null or not Integer are skipped, so max(3, "x", 7L, 5) returns 5,
            // and a call with no Integer returns Integer.MIN_VALUE.
            if (o instanceof Integer) {
                if (((int) o) > ret) {
                    ret = (int) o;
                }
            }
        }
        return ret;
    }

    public static int min(Object... list) {
        int ret = Integer.MAX_VALUE;
        for (Object o : list) {
            // With no Integer entries the result stays Integer.MAX_VALUE.
            if (o instanceof Integer) {
                if (((int) o) < ret) {
                    ret = (int) o;
                }
            }
        }
        return ret;
    }
}
