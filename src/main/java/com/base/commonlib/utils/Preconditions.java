package com.base.commonlib.utils;

public class Preconditions {

    /**
     * Throws IllegalArgumentException with the given message when the argument is not valid.
     */
    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }
}
