/*
 * Confirmation dialog that shows a message and runs an optional listener when the right button is
 * pressed, then dismisses. The close and left buttons only dismiss.
 */
package com.jaldalin.smweather.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.jaldalin.smweather.R;

public class CommonDialog extends AppCompatDialog {

    String mContent;

    View.OnClickListener mConfirmListener;
    /**
     * The content goes through the delegated constructor, and the listener is set afterwards. The
     * dialog attaches to the top activity.
     */
    public CommonDialog(View.OnClickListener listener, String content) {
        this(ActivityUtils.getTopActivity(), R.style.dialog_tran, content);
        mConfirmListener = listener;
    }

    public CommonDialog(Activity context, int theme, String content) {
        super(context, theme);
        mContent = content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        setView();
    }

    private void setView() {
        findViewById(R.id.dialog_close).setOnClickListener(v -> dismiss());

        findViewById(R.id.dialog_left).setOnClickListener(v -> dismiss());

        TextView tv = findViewById(R.id.dialog_content);
        tv.setText(mContent);

        // The listener runs before dismiss and receives the clicked view. With a null listener the
        // button only dismisses.
        findViewById(R.id.dialog_right).setOnClickListener(v -> {
            if (mConfirmListener != null) {
                mConfirmListener.onClick(v);
            }
            dismiss();
        });
    }

}
