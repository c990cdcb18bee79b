/*
 * Holds a process-wide list of integer codes and answers whether a given code is in it.
 * setBlackList replaces the whole list, and isAttriInBlack checks against the last list set, which
 * is empty until then.
 */
package com.base.commonlib.device;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AttriBlackHelper {
    private static List<Integer> blackList = new ArrayList();
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isAttriInBlack(int code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, 759, new Class[]{Integer.TYPE}, Boolean.TYPE);
        // Lookup is a linear scan by value; duplicates passed to setBlackList are kept but do not
        // change the answer.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : blackList.contains(Integer.valueOf(code));
    }

    public static void setBlackList(List<Integer> codes) {
        if (!PatchProxy.proxy(new Object[]{codes}, null, changeQuickRedirect, true, 758, new Class[]{List.class}, Void.TYPE).isSupported) {
            // The list is cleared before copying, so a null argument throws after the old contents
            // are already gone.
            blackList.clear();
            blackList.addAll(codes);
        }
    }
}
