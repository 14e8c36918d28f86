// Stand-in for com.smclock.cn.smclock.view.YNDialog (the maker's alarm-clock module): a yes/no dialog with a
// message; yes calls onY, no calls onN.
package com.smclock.cn.smclock.view;

import android.app.AlertDialog;
import android.content.Context;

public class YNDialog extends AlertDialog {

    public YNDialog(Context context, OnClick click) {
        super(context);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> click.onY());
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> click.onN());
    }

    public void setMsg(String msg) {
        setMessage(msg);
    }

    public interface OnClick {
        void onY();

        void onN();
    }
}
