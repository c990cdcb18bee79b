/*
 * Lazily creates one ReportInfoBean per key and keeps it in a static map. Every caller that uses
 * the same key gets the same instance for the life of the process, so changes made by one caller
 * are seen by all of them.
 */
package com.calvalio.networkprobe;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.bean.ReportInfoBean;

import java.util.HashMap;
import java.util.Map;

public class ReportInfoStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A plain HashMap with initial capacity 5 and no synchronization. Entries are never removed.
     */
    private static Map<String, ReportInfoBean> dataMap = new HashMap(5);

    public static ReportInfoBean getReportInfo(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 3776, new Class[]{String.class}, ReportInfoBean.class);
        if (proxy.isSupported) {
            return (ReportInfoBean) proxy.result;
        }
        // The first call with "x" creates and stores a new bean, and every later call with "x"
        // returns that same object.
        if (dataMap.containsKey(key)) {
            return dataMap.get(key);
        }
        ReportInfoBean reportInfoBean = new ReportInfoBean();
        dataMap.put(key, reportInfoBean);
        return reportInfoBean;
    }
}
