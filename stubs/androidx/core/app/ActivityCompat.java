// Stand-in for androidx.core's ActivityCompat (androidx.core is not served here): the one
// permission check its callers use, answered by the context.
package androidx.core.app;

import android.content.Context;
import android.os.Process;

public class ActivityCompat {

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
