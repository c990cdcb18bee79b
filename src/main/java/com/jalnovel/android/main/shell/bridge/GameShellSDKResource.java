package com.jalnovel.android.main.shell.bridge;

/**
 * Names GameSdkRealGamaSdkFactory resolves by reflection: STRING_NAME_1 the class, STRING_NAME_2 its static
 * no-argument method that returns the implementation's class name.
 */
public final class GameShellSDKResource {
    public static final byte[] STRING_NAME_1 = {
            99, 111, 109, 46, 103, 97, 109, 101, 46, 115, 100, 107, 46, 98, 117, 105, 108,
            100, 101, 114, 46, 65, 100, 97, 112, 116, 101, 114
    };

    public static final byte[] STRING_NAME_2 = {
            97, 100, 97, 112, 116, 101, 114, 77, 97, 105, 110
    };

    private GameShellSDKResource() {
    }
}
