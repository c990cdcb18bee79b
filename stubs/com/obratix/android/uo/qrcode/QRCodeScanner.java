// Stand-in for the camera's QR-code scanner (this machine has no camera): the scan answers the
// code last held up to it with showCode, and a scan with no code in view is closed by the player.
package com.obratix.android.uo.qrcode;

public class QRCodeScanner {

    public interface Callback {
        void onScanned(String text);

        void onCancelled();
    }

    private static String sCodeInView;

    /** Puts a code in front of the camera for the next scan. */
    public static void showCode(String text) {
        sCodeInView = text;
    }

    public static void scan(Callback callback) {
        String text = sCodeInView;
        sCodeInView = null;
        if (text == null) {
            callback.onCancelled();
        } else {
            callback.onScanned(text);
        }
    }
}
