/*
 * Names two environment files and loads a PersistEnv from them through Reader.read, passing the
 * legacy name first and the public name second.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ExternalStorage {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final String STORAGE_FILE_LEGACY = "environment";
	public static final String STORAGE_FILE_PUBLIC = "environment.pub";

	public ExternalStorage() {
	}

	public static PersistEnv load() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 610, new Class[0], PersistEnv.class);
		return proxy.isSupported ? (PersistEnv) proxy.result : Reader.read(STORAGE_FILE_LEGACY, STORAGE_FILE_PUBLIC);
	}
}
