package com.obratix.android.uo.api;

/**
 * A failed server call. The code is the server's code when the reply carried one, else
 * {@link #NO_CODE}.
 */
public class ObraTixProxyApiException extends Exception {
    public static final int NO_CODE = -1;
    private final int code;

    public ObraTixProxyApiException(String message) {
        super(message);
        code = NO_CODE;
    }

    public ObraTixProxyApiException(Throwable cause) {
        super(cause);
        code = NO_CODE;
    }

    public ObraTixProxyApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
