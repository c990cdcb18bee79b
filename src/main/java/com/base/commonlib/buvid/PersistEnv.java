/*
 * Holds a set of identifier strings as public fields and offers shallow copying through copy and
 * clone, plus a Persist callback interface whose initBuvid may throw anything.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class PersistEnv implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String androidid;
    public String buvid;
    public String buvid2;
    public String curBuvid;
    public String guid;
    public String oldBuvid;

    public PersistEnv copy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 649, new Class[0], PersistEnv.class);
        if (proxy.isSupported) {
            return (PersistEnv) proxy.result;
        }
        try {
            // Calls Object.clone directly rather than this.clone, which would loop back into copy;
            // the result shares the same String references.
            return (PersistEnv) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 650, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Delegates to copy, so both entry points produce the same shallow copy.
        return copy();
    }

    public interface Persist {
        void initBuvid() throws Throwable;
    }
}
