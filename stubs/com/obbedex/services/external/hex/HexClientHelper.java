// Stand-in for the cloud-phone host's HexClientHelper (another module, not in this project).
// There is no cloud-phone host here, so what is sent goes nowhere and no reply comes.
package com.obbedex.services.external.hex;

import org.json.JSONObject;

public class HexClientHelper {
    public static void sendRequest(HexClient client, HexClient.Request request, HexCallback callback) {
    }

    public static void sendJson(HexClient client, JSONObject json, HexCallback callback) {
    }

    public static void sendString(HexClient client, String message, HexCallback callback) {
    }
}
