/*
 * Pairs a numeric error code with a message; both are fixed at construction and nothing changes
 * them afterwards.
 */
package com.obratix.android.uo;

/** Error code and message handed to the SDK's callbacks. */
public class ObraTixError {
    private final int errorCode;
    private final String errorMessage;

    public ObraTixError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** Never null. */
    public String getErrorMessage() {
        return errorMessage == null ? "" : errorMessage;
    }

    @Override
    public String toString() {
        // Reads the message through getErrorMessage rather than the field, so a null message
        // prints as empty text, not "null".
        return "ObraTixError{code=" + errorCode + ", message=" + getErrorMessage() + "}";
    }
}
