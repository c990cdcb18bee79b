/*
 * A test screen for the JalnoVel web container. It opens a typed URL, which defaults to a bundled
 * asset demo page, with toolbar and close options taken from two checkboxes. It also registers
 * itself to receive messages from the container, which onEvent shows as toasts. The send button
 * starts a loop on a main-thread Handler that pushes the typed text to the container once a
 * second. All pending sends are cleared when the container reports success or when the activity is
 * destroyed.
 */
package com.obratix.uo.demo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.WindowLayoutParamsApi28;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.obratix.android.uo.utils.ResourceUtil;
import com.jalnovel.android.main.events.GsLogicEventHelper;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.JalnoVel;
import com.jalnovel.android.main.shell.callback.MessageCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class WebActivity extends Activity implements MessageCallback {
    private JalnoVel gameSdkProxy;
    /**
     * Bound to the main looper so posted sends run on the UI thread; this handler is shared by the
     * send loop and both places that clear it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void setStatusBarTransparent() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // The layout extends under the status bar, stays stable when bars change, and the status
        // bar is hidden.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Changes to the window attributes apply only after they are written back with
        // setAttributes.
        if (version >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            WindowLayoutParamsApi28.apply(lp);
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(WebActivity.this, "activity_web_test"));
        // Called after setContentView so the decor view and window attributes belong to the
        // inflated content.
        setStatusBarTransparent();
        final EditText url = (EditText) findViewById(ResourceUtil.getId(WebActivity.this, "et_url_input"));
        final CheckBox cbClose = (CheckBox) findViewById(ResourceUtil.getId(WebActivity.this, "cb_close"));
        // The "no_toolbar" checkbox is inverted where it is used: checked passes false as the
        // toolbar flag.
        final CheckBox cbTitle = (CheckBox) findViewById(ResourceUtil.getId(WebActivity.this, "no_toolbar"));
        final EditText sizeEt = (EditText) findViewById(ResourceUtil.getId(WebActivity.this, "et_size"));
        final EditText widthEt = (EditText) findViewById(ResourceUtil.getId(WebActivity.this, "et_width"));
        final EditText heightEt = (EditText) findViewById(ResourceUtil.getId(WebActivity.this, "et_height"));
        Button jump = (Button) findViewById(ResourceUtil.getId(WebActivity.this, "btn_jump"));

        url.setText("file:///android_asset/jsbridge/demo.html");
        gameSdkProxy = JalnoVel.getInstance();
        // Registers this activity as the MessageCallback, so container messages arrive in onEvent.
        gameSdkProxy.listenMessageFromWebContainer(this);

        findViewById(ResourceUtil.getId(WebActivity.this, "btn_send")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message field is looked up on each click, and the text is read at click
                // time.
                EditText message = (EditText) findViewById(ResourceUtil.getId(WebActivity.this, "et_message_input"));
                if (TextUtils.isEmpty(message.getText().toString())) {
                    Toast.makeText(WebActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Each click starts its own send loop, so two clicks give two loops, each
                        // sending once a second.
                        sendMessage(message.getText().toString());
                    } catch (Exception e) {
                        Toast.makeText(WebActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }
        });

        jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String urlStr = url.getText().toString();
                if (TextUtils.isEmpty(urlStr)) {
                    Toast.makeText(WebActivity.this, "请输入URL", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The application context is passed with an empty header map; the toolbar flag
                    // is the negated checkbox and the close flag is the checkbox as is.
                    gameSdkProxy.openWebContainer(getApplicationContext(), urlStr, !cbTitle.isChecked(), new HashMap<String, String>(), cbClose.isChecked(), new JalnoVelListener() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            // Shows the "data" string from the bundle, or the fallback text when
                            // that key is absent.
                            Toast.makeText(WebActivity.this, bundle.getString("data", "web容器已关闭"), Toast.LENGTH_SHORT).show();
                            // Removing every callback stops all running send loops at once.
                            handler.removeCallbacksAndMessages(null);
                        }

                        @Override
                        public void onError(JalnoVelError jalnoVelError) {

                        }

                        @Override
                        public void onFailed(JalnoVelError jalnoVelError) {

                        }
                    });
                } catch (Exception e) {
                    Toast.makeText(WebActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops web listeners and pending sends so no runnable fires after the activity is gone.
        GsLogicEventHelper.cancelAllListenFromWeb();
        handler.removeCallbacksAndMessages(null);
    }

    // Resends the message every second until the handler's callbacks are cleared.
    private void sendMessage(final String message) {
        // The first send happens only after 1000 ms, not at once, and each run posts the next one
        // instead of looping on the stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    gameSdkProxy.sendMessageToWebContainer(message);
                    // If sending throws, the catch skips this reschedule, so that loop ends
                    // without any notice.
                    sendMessage(message);
                } catch (Throwable e) {
                }
            }
        }, 1000);


    }

    @Override
    public void onEvent(String message) {
        // Null messages are ignored; any other text is shown briefly as a toast.
        if (message != null) {
            Toast.makeText(WebActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
