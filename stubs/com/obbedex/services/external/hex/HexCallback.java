// Stand-in for the cloud-phone host's HexCallback reply type (another module, not in this project).
package com.obbedex.services.external.hex;

public interface HexCallback {
}
