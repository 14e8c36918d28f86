/*
 * Dialog showing the location permission notice in the transparent dialog style. The cancel button
 * only dismisses. The OK button dismisses and then calls the listener from setOnClickListener. The
 * listener is read at click time, so it may be set before or after the dialog is shown, and with
 * none set OK just closes.
 */
package com.jaldalin.smweather.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jaldalin.smweather.R;

/**
 * 定位前的说明：需要位置权限；"去定位" 交给 onClickListener
 */
public class LocationDialog extends Dialog {

    public interface onClickListener {
        void onClick();
    }

    private onClickListener mListener;

    public LocationDialog(Context context) {
        super(context, R.style.dialog_tran);
    }

    public void setOnClickListener(onClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_location);
        findViewById(R.id.location_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.location_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means whatever the listener starts, such as a
                // permission request, appears with this dialog already gone.
                dismiss();
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });
    }
}
