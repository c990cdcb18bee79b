package com.calvalio.webcontainer.jsbridge;

import android.content.Context;

/**
 * A native handler that pages call by the name it is registered under
 * (see WebContainer.registerJSBridgeHandler). data is the page's argument text.
 */
public abstract class JSBridgeHandler {
    public abstract void handler(Context context, String data, JSCallBackFunction function);
}
