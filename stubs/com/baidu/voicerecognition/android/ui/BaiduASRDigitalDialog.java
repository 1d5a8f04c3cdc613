/*
 * Stand-in for Baidu speech recognition's dialog (no microphone here): the user types what they
 * would say; OK returns RESULT_OK with the extra "results" (an ArrayList<String> holding the text), or
 * RESULT_CANCELED when nothing was said.
 */
package com.baidu.voicerecognition.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class BaiduASRDigitalDialog extends Activity {
    private static DigitalDialogInput input;

    /**
     * The input is stored but never read, while the SDK's dialog runs recognition with its
     * recognizer and parameters.
     */
    public static void setInput(DigitalDialogInput dialogInput) {
        input = dialogInput;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText text = new EditText(this);
        text.setHint("请说话（输入要说的内容）");
        Button ok = new Button(this);
        ok.setText("说完了");
        ok.setOnClickListener(v -> {
            String said = text.getText().toString().trim();
            if (said.isEmpty()) {
                setResult(RESULT_CANCELED);
            } else {
                ArrayList<String> results = new ArrayList<>();
                results.add(said);
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("results", results));
            }
            finish();
        });
        layout.addView(text);
        layout.addView(ok);
        setContentView(layout);
    }
}
