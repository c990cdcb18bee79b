/*
 * Process-wide Observable, created at class load and kept single by the private constructor. It
 * pushes a value to every registered observer.
 */
package com.obratix.android.uo;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Observable;

public class ProtocolObserver extends Observable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static ProtocolObserver instance = new ProtocolObserver();

	public void updateValue(Object data) {
		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3024, new Class[]{Object.class}, Void.TYPE).isSupported) {
			return;
		}
		synchronized (this) {
			// Required because Observable.notifyObservers does nothing unless the changed flag is
			// set; the lock keeps set and notify together.
			setChanged();
			notifyObservers(data);
		}
	}

	private ProtocolObserver() {
	}

	public static ProtocolObserver getInstance() {
		return instance;
	}
}
