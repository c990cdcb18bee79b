// Stand-in for the cloud-phone host's CloudPhoneManager (another module, not in this project).
// There is no cloud-phone host here, so a response has nobody to reach and is dropped.
package com.obbedex.services.cloudphone;

import com.obbedex.services.cloudphone.protocol.CloudPhoneRespCallback;

public class CloudPhoneManager {
    public static void handleResponse(CloudPhoneManager manager, CloudPhoneRespCallback callback, String response) {
    }
}
