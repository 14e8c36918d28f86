/*
 * Popup that reports a gold change from a punch or task. It shows a title, the amount, a content
 * line and a sign chosen by type. All values are fixed at construction and written to the views in
 * onCreate.
 */
package com.jaldalin.smweather.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.jaldalin.smweather.R;

public class PunchDialog extends AppCompatDialog {
    private String mType;
    private String mTitle;
    private int mAddgoldCount;
    private String mContent;
    private TextView tv_add_gold, tv_punch_dialog_total, tv_title, tv_punch_left;

    /**
     * The dialog attaches to the current top activity with the dialog_tran style.
     */
    public PunchDialog(String title, String content, int addGold, String type) {
        this(ActivityUtils.getTopActivity(), R.style.dialog_tran, title, content, addGold, type);
    }

    public PunchDialog(Activity context, int theme, String title, String content, int addGold, String type) {
        super(context, theme);
        mTitle = title;
        mContent = content;
        mAddgoldCount = addGold;
        mType = type;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_punch);
        setView();
    }

    private void setView() {
        findViewById(R.id.iv_punch_dialog_close).setOnClickListener(v -> dismiss());
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(mTitle);
        tv_add_gold = findViewById(R.id.tv_add_gold);
        // Appending an empty string turns the int into text. Passing the int directly would be
        // read as a resource id.
        tv_add_gold.setText(mAddgoldCount + "");
        tv_punch_dialog_total = findViewById(R.id.tv_punch_dialog_total);
        tv_punch_dialog_total.setText(mContent);
        tv_punch_left = findViewById(R.id.tv_punch_left);
        // A type of exactly "0" shows "+" and any other value shows "-". mType must be non-null
        // because equals is called on it.
        if (mType.equals("0")) {
            tv_punch_left.setText("+");
        } else {
            tv_punch_left.setText("-");
        }


    }

}
