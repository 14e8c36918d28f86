/*
 * Login prompt dialog with an optional title override. The login button runs an optional listener
 * and then dismisses, and the close button only dismisses.
 */
package com.jaldalin.smweather.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.jaldalin.smweather.R;

/**
 * The dialog registers itself as its own dismiss listener.
 */
public class LoginDialog extends AppCompatDialog implements DialogInterface.OnDismissListener {

    View.OnClickListener mLoginlistener;
    private String mTitle;

    /**
     * Each public constructor delegates to the Activity constructor with the top activity and
     * dialog_tran style, then sets at most one of the listener or the title.
     */
    public LoginDialog(View.OnClickListener listener) {
        this(ActivityUtils.getTopActivity(), R.style.dialog_tran);
        mLoginlistener = listener;

    }

    public LoginDialog() {
        this(ActivityUtils.getTopActivity(), R.style.dialog_tran);
    }

    public LoginDialog(String title) {
        this(ActivityUtils.getTopActivity(), R.style.dialog_tran);
        mTitle = title;
    }

    /**
     * Registers this dialog as its dismiss listener, so every construction path gets the empty
     * onDismiss below.
     */
    public LoginDialog(Activity context, int theme) {
        super(context, theme);
        setOnDismissListener(this);
    }

    /**
     * Does nothing, so dismissing has no side effect here.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login);
        setView();
    }

    private void setView() {
        // The title view is only overwritten when a non-empty title was given; otherwise the
        // layout text stays.
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = findViewById(R.id.tv_login_title);
            title.setText(mTitle);
        }
        findViewById(R.id.dialog_close).setOnClickListener(v -> dismiss());

        // The listener runs before dismiss and receives the clicked view.
        findViewById(R.id.dialog_login_btn).setOnClickListener(v -> {
                    if (mLoginlistener != null) {
                        mLoginlistener.onClick(v);
                    }
                    dismiss();
                }
        );
    }
}
