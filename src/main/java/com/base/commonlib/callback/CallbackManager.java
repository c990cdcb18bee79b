/*
 * Keeps a process-wide table of one-shot handlers keyed by a string ID. Code registers a
 * DataCallback under a name through the singleton, and whoever holds the InternalCallback from
 * getCallback fires it with an ID and a Bundle. Dispatch looks the handler up, drops it from the
 * table, then runs it, so each registration is used by its first matching call only.
 */
package com.base.commonlib.callback;

import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManager {
  public interface InternalCallback {
    void callback(String callbackID, Bundle params);
  }

  public interface DataCallback {
    void callback(Bundle params);
  }

  private static volatile CallbackManager INSTANCE;
  // Hot-patch hook: when set, PatchProxy may take over a method call.
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Static, but assigned in the private constructor, so it stays null until getInstance first
   * builds the singleton; getCallback is an instance method, so a caller has already gone through
   * getInstance.
   */
  private static InternalCallback mCallback;
  /**
   * Holds one handler per ID: registering a name that is already present replaces the earlier
   * handler.
   */
  private Map<String, DataCallback> callbacks = new HashMap<>();

  private CallbackManager(){
    mCallback = new InternalCallback() {
      @Override public void callback(String callbackID, Bundle params) {
        // An ID with no registered handler, or one already consumed, falls through and the call
        // has no effect.
        DataCallback callback = callbacks.get(callbackID);
        if (null != callback) {
          // The callback is removed before running, so a repeated call with the same ID does
          // nothing until it is registered again, and a handler it registers stays.
          removeCallback(callbackID);
          callback.callback(params);
        }
      }
    };
  }

  /**
   * A patched result, when supported, is returned in place of the singleton. Otherwise
   * double-checked locking builds one instance; the volatile field makes the fully constructed
   * object visible to threads that skip the lock.
   */
  public static CallbackManager getInstance() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 675, new Class[0],
        CallbackManager.class);
    if (result.isSupported) {
      return (CallbackManager) result.result;
    }
    if (null == INSTANCE) {
      synchronized (CallbackManager.class) {
        if (null == INSTANCE) {
          INSTANCE = new CallbackManager();
        }
      }
    }
    return INSTANCE;
  }

  private void removeCallback(String functionName) {
    if (PatchProxy.proxy(new Object[]{functionName}, this, changeQuickRedirect, false, 677,
        new Class[]{String.class}, void.class).isSupported) {
      return;
    }
    callbacks.remove(functionName);
  }

  public void registerCallback(String functionName, DataCallback callback) {
    if (PatchProxy.proxy(new Object[]{functionName, callback}, this, changeQuickRedirect, false, 676,
        new Class[]{String.class, DataCallback.class}, void.class).isSupported) {
      return;
    }
    callbacks.put(functionName, callback);
  }

  public InternalCallback getCallback() {
    return mCallback;
  }
}
