// Stand-in for com.shenmi.login.SuggestionActivity (the maker's feedback service, not rebuilt): a text box and a
// send button; the feedback and the extras "kfNumber" and "isTask" are written to the log.
package com.shenmi.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class SuggestionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        EditText content = new EditText(this);
        content.setHint("意见反馈");
        content.setMinLines(4);
        root.addView(content);
        Button send = new Button(this);
        send.setText("提交");
        send.setOnClickListener(v -> {
            String text = content.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Log.d("Suggestion", getIntent().getStringExtra("kfNumber") + " " + getIntent().getStringExtra("isTask") + " " + text);
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        });
        root.addView(send);
        setContentView(root);
    }
}
