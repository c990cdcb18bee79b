/*
 * Shows a modal message with one confirm button. The constructor inflates the layout and finds the
 * text and button views, and callers then chain setContent and setConfirmButton before show.
 */
package com.obratix.android.uo.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obratix.android.proxy.R;
import com.obratix.android.uo.utils.ResourceUtil;

/** A message with one confirm button; only the button closes it. */
public class CustomDialog extends Dialog {
    private final TextView contentView;
    private final Button confirmButton;

    public CustomDialog(Activity activity) {
        super(activity, R.style.obratix_uo_custom_dialog);
        setContentView(ResourceUtil.getLayoutId(activity, "obratix_uo_custom_dialog"));
        setCancelable(false);
        contentView = findViewById(R.id.bsgame_tv_dialog_content);
        confirmButton = findViewById(R.id.bsgame_btn_dialog_conform);
    }

    public CustomDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    /**
     * Until this is called the button has no click handler, and because the dialog is not
     * cancelable the user then has no way to close it. A null listener only throws once the button
     * is clicked.
     */
    public CustomDialog setConfirmButton(String text, final OnConfirmClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already closed when the listener runs.
                dismiss();
                listener.doConfirm();
            }
        });
        return this;
    }

    public interface OnConfirmClickListener {
        void doConfirm();
    }
}
