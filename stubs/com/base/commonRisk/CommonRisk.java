// Stand-in for the risk-verification service, which is not here: it verifies nothing and
// answers an empty result, which callers take as a failed verification.
package com.base.commonRisk;

import android.app.Activity;

public class CommonRisk {

    /** Would block until the user passed the check at the url; answers "" at once. */
    public static String waitForRisk(Activity activity, String code, String url) {
        return "";
    }
}
