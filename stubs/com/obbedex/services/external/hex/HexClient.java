// Stand-in for the cloud-phone host's HexClient connection and its Request (another module, not in
// this project).
package com.obbedex.services.external.hex;

public class HexClient {
    public static class Request {
    }
}
