/*
 * Packs a receiver, two arguments and a kind code into one Runnable so that a call can be queued
 * and run later. run casts the stored objects to the types the chosen kind expects and passes them
 * to a static helper. Kinds 0 to 7 name fixed targets, and any other value falls through to the
 * configuration-change forward.
 */
package com.jalnovel.android.main.events;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.obbedex.services.cloudphone.CloudPhoneManager;
import com.obbedex.services.cloudphone.protocol.CloudPhoneRespCallback;
import com.obbedex.services.external.hex.HexCallback;
import com.obbedex.services.external.hex.HexClient;
import com.obbedex.services.external.hex.HexClientHelper;
import com.jalnovel.android.main.shell.JalnoVel;
import com.jalnovel.android.main.shell.callback.ExiterListener;

import org.json.JSONObject;

public final class ActionRunnable implements Runnable
{
  public ActionRunnable(Object instance, Object arg1, Object arg2, int kind) {
    this.kind = kind;
    this.receiver = instance;
    this.arg1 = arg1;
    this.arg2 = arg2;
  }

  /**
   * Fixes kind at 2. Its parameters come in the order handleResponse takes them, arg2 before arg1.
   */
  public ActionRunnable(CloudPhoneManager instance, CloudPhoneRespCallback arg2, String arg1) {
    this.kind = 2;
    this.receiver = instance;
    this.arg2 = arg2;
    this.arg1 = arg1;
  }

  // Dispatches to the target selected by kind.
  @Override
  public final void run() {
    switch (kind) {
      // If the stored objects do not match this kind's types, the casts throw ClassCastException
      // when run executes, not when the object is built.
      case 0: GsEventEmitter.addListenerInternal((GsEventEmitter) receiver, (String) arg1, (EventListener) arg2); break;
      case 1: GsEventEmitter.emitInternal((GsEventEmitter) receiver, (String) arg1, (Object[]) arg2); break;
      case 2: CloudPhoneManager.handleResponse((CloudPhoneManager) receiver, (CloudPhoneRespCallback) arg2, (String) arg1); break;
      case 3: HexClientHelper.sendRequest((HexClient) receiver, (HexClient.Request) arg1, (HexCallback) arg2); break;
      case 4: HexClientHelper.sendJson((HexClient) receiver, (JSONObject) arg1, (HexCallback) arg2); break;
      case 5: HexClientHelper.sendString((HexClient) receiver, (String) arg1, (HexCallback) arg2); break;
      case 6: JalnoVel.forwardExit((JalnoVel) receiver, (Activity) arg1, (ExiterListener) arg2); break;
      case 7: JalnoVel.forwardNewIntent((JalnoVel) receiver, (Activity) arg1, (Intent) arg2); break;
      default: JalnoVel.forwardConfigurationChanged((JalnoVel) receiver, (Activity) arg1, (Configuration) arg2);
    }
  }

  /**
   * These fields are final, so the target and arguments cannot be reassigned after construction.
   */
  public final int kind;
  public final Object receiver;
  public final Object arg2;
  public final Object arg1;
}
