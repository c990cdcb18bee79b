package com.syvoria.uactivity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Permission;
import java.time.Duration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Unity's side of PluginActivity for the tests and the start run. */
class Unity {
    /** How long the main looper and the other threads must stay idle to count as done. */
    private static final long QUIET_MS = 200;

    /**
     * Lets the main looper run, its clock keeping pace with real time, while background threads
     * work, until for QUIET_MS nothing has reached it and no other thread has been working.
     */
    static void idle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < QUIET_MS) {
            if (!main.isIdle()) {
                main.idle();
                quietSince = System.currentTimeMillis();
            } else if (working()) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
    }

    /** Whether a thread of the program (not the JVM's daemons) runs, other than waiting in a selector. */
    private static boolean working() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            if (t == Thread.currentThread() || t.isDaemon() || t.getState() != Thread.State.RUNNABLE) {
                continue;
            }
            boolean selecting = false;
            for (StackTraceElement frame : e.getValue()) {
                selecting |= frame.getClassName().equals("sun.nio.ch.SelectorImpl");
            }
            if (!selecting) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls a public method by name the way Unity's scripts do, with the arguments written as text:
     * a number or true/false for a primitive parameter, JSON {"k":"v"} for a HashMap, "" for an
     * empty string. An Object[] last parameter takes the remaining words, numbers boxed as Integer
     * and true/false as Boolean.
     */
    static Object call(Object target, String name, String[] words) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            boolean rest = types.length > 0 && types[types.length - 1] == Object[].class;
            if (!m.getName().equals(name) || (rest ? words.length < types.length - 1 : words.length != types.length)) {
                continue;
            }
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (rest && i == types.length - 1) {
                    Object[] boxed = new Object[words.length - i];
                    for (int j = 0; j < boxed.length; j++) {
                        boxed[j] = box(words[i + j]);
                    }
                    args[i] = boxed;
                } else {
                    args[i] = convert(words[i], types[i]);
                }
            }
            try {
                return m.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw (Exception) e.getCause();
            }
        }
        throw new NoSuchMethodException(name + " with " + words.length + " arguments");
    }

    private static Object convert(String word, Class<?> type) throws Exception {
        if (type == int.class) return Integer.parseInt(word);
        if (type == long.class) return Long.parseLong(word);
        if (type == float.class) return Float.parseFloat(word);
        if (type == double.class) return Double.parseDouble(word);
        if (type == boolean.class) return Boolean.parseBoolean(word);
        if (type.isAssignableFrom(HashMap.class)) {
            JSONObject json = new JSONObject(word);
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        }
        return "\"\"".equals(word) ? "" : word;
    }

    private static Object box(String word) {
        if (word.matches("-?\\d+")) return Integer.valueOf(word);
        if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
        return "\"\"".equals(word) ? "" : word;
    }

    /** Turns System.exit into an ExitTrap.Exit thrown at the caller, so the run can go on. */
    @SuppressWarnings("removal")
    static class ExitTrap extends SecurityManager {
        static class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                super("exit(" + status + ")");
                this.status = status;
            }
        }

        /** The exit a thrown exception carries, or null. */
        static Exit exitOf(Throwable t) {
            while (t != null && !(t instanceof Exit)) {
                t = t.getCause();
            }
            return (Exit) t;
        }

        static ExitTrap install() {
            ExitTrap trap = new ExitTrap();
            System.setSecurityManager(trap);
            return trap;
        }

        void remove() {
            System.setSecurityManager(null);
        }

        @Override
        public void checkExit(int status) {
            throw new Exit(status);
        }

        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }
    }
}
