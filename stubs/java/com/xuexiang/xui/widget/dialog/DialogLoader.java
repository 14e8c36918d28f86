// Stand-in for XUI's com.xuexiang.xui.widget.dialog.DialogLoader: shows a tip dialog with a title, a message
// and one button that closes it.
package com.xuexiang.xui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class DialogLoader {

    private static volatile DialogLoader sInstance;

    private DialogLoader() {
    }

    public static DialogLoader getInstance() {
        if (sInstance == null) {
            synchronized (DialogLoader.class) {
                if (sInstance == null) {
                    sInstance = new DialogLoader();
                }
            }
        }
        return sInstance;
    }

    public Dialog showTipDialog(Context context, String title, String content, String submitText) {
        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(submitText, null)
                .create();
        dialog.show();
        return dialog;
    }
}
