// Stand-in for the cloud-phone host's response callback type (another module, not in this project).
package com.obbedex.services.cloudphone.protocol;

public interface CloudPhoneRespCallback {
}
