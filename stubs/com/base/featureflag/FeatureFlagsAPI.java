// Stand-in for the feature-flag service (not here): it has no flags, so every key answers its
// default.
package com.base.featureflag;

/**
 * The feature flags the app was given. This app is given none, so every key answers the
 * caller's default.
 */
public class FeatureFlagsAPI {
    private static final FeatureFlagsAPI sInstance = new FeatureFlagsAPI();

    public static FeatureFlagsAPI getInstance() {
        return sInstance;
    }

    public String getFeatureFlagByKey(String key, String def) {
        return def;
    }
}
