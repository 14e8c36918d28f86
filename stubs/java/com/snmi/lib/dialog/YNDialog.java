// Stand-in for com.snmi.lib.dialog.YNDialog (the maker's ad/help library): a yes/no dialog with a message; yes
// calls onY, no closes it.
package com.snmi.lib.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class YNDialog extends AlertDialog {

    public YNDialog(Context context, String msg, OnDefClick click) {
        super(context);
        setMessage(msg);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> click.onY());
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> { });
    }

    public interface OnDefClick {
        void onY();
    }
}
