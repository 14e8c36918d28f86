/*
 * Rating prompt dialog with three buttons, each of which dismisses it first. Close does nothing
 * more. Rate calls onClick and feedback calls onClickFeedback on the listener from
 * setOnClickListener, when one is set. The listener is read at click time.
 */
package com.jaldalin.smweather.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;

import com.jaldalin.smweather.R;

/**
 * 求好评弹窗：去评分、我要吐槽，或关掉
 */
public class MarketDialog extends AppCompatDialog {

    private onClickListener mOnClickListener;

    public interface onClickListener {
        void onClick();

        void onClickFeedback();
    }

    public MarketDialog(Activity context) {
        super(context, R.style.dialog_tran);
    }

    public void setOnClickListener(onClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_market);
        // Closing reports nothing to the listener, so callers cannot tell it apart from a
        // back-press dismissal.
        findViewById(R.id.tv_market_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_market_rate).setOnClickListener(v -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick();
            }
        });
        findViewById(R.id.tv_market_feedback).setOnClickListener(v -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClickFeedback();
            }
        });
    }
}
