/*
 * Shows the widget help layout as a dialog: the close view just dismisses it, and the help button
 * calls the listener and then dismisses. The listener is read at click time, so it can be set at
 * any point before the tap.
 */
package com.jaldalin.smweather.view;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;

import com.jaldalin.smweather.R;

/**
 * 还没有桌面插件时的提示，按钮去看添加教程
 */
public class WidgetHelpDialog extends AppCompatDialog {

    public interface onClickListener {
        void onClick();
    }

    private onClickListener mListener;

    public WidgetHelpDialog(Context context) {
        super(context, R.style.dialog_tran);
    }

    public void setOnClickListener(onClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_widget_help);
        findViewById(R.id.dialog_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_widget_help_btn).setOnClickListener(v -> {
            // A null listener is allowed; the button then only dismisses.
            if (mListener != null) {
                mListener.onClick();
            }
            dismiss();
        });
    }
}
