package com.base.featureflag;

import java.util.HashMap;
import java.util.Map;

/**
 * The feature flags the app was given. A key that was not given answers the caller's default.
 */
public class FeatureFlagsAPI {
    private static final FeatureFlagsAPI sInstance = new FeatureFlagsAPI();
    private final Map<String, String> flags = new HashMap<>();

    public static FeatureFlagsAPI getInstance() {
        return sInstance;
    }

    /** Adds the given flags, replacing the values of keys given before. */
    public synchronized void setFeatureFlags(Map<String, String> newFlags) {
        if (newFlags != null) {
            flags.putAll(newFlags);
        }
    }

    public synchronized String getFeatureFlagByKey(String key, String def) {
        String value = flags.get(key);
        return value != null ? value : def;
    }
}
