// Stand-in for the host app's mini-program launcher (no host app here): it records each request
// instead of opening the mini program.
package com.obratix.android.uo.miniprogram;

import java.util.ArrayList;
import java.util.List;

public class MiniProgramLauncher {
    private static final List<String[]> sLaunched = new ArrayList<>();

    public static void launch(String miniProgramId, String path) {
        sLaunched.add(new String[]{miniProgramId, path});
    }

    /** Each request as {miniProgramId, path}, oldest first. */
    public static List<String[]> launched() {
        return sLaunched;
    }
}
