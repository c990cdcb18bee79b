/*
 * Wires the yofun implementation into the proxy adapter. The constructor hands a new
 * YofunGameSdkImp to the superclass. At application creation the manifest game info is loaded
 * first, and then the external Api receives attach and create, in that order.
 */
package com.obratix.android.uo.imp;

import android.app.Application;
import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.GameSdkProxyAdapter;
import com.calvalio.cobbler.patch.PatchProxy;
import com.netease.yofun.external.Api;

public class OneGameSdkProxy extends GameSdkProxyAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void attachBaseContext(Context base) {
        // When PatchProxy reports the call as supported through changeQuickRedirect, the method
        // returns without running its own body.
        if (PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 3266, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attachBaseContext(base);
    }

    @Override
    public void onApplicationCreated(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 3267, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onApplicationCreated(application);
        BSGameInfo.loadFromManifest(application);
        Api.getInstance().applicationAttach(application);
        Api.getInstance().applicationCreate(application);
    }

    public OneGameSdkProxy() {
        super(new YofunGameSdkImp());
    }
}
