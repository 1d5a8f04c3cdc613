/*
 * Stand-in for the Baidu OCR wrapper's camera screen (no camera here): the user types the text to
 * be recognised; OK saves it to OCRFileUtil.getSaveFile and returns RESULT_OK.
 */
package com.heynchy.baiduocr;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.heynchy.baiduocr.Utils.OCRFileUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class OcrInputActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText text = new EditText(this);
        text.setHint("输入要识别的文字");
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            try (FileOutputStream out = new FileOutputStream(OCRFileUtil.getSaveFile(this))) {
                out.write(text.getText().toString().getBytes(StandardCharsets.UTF_8));
                setResult(RESULT_OK);
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
            finish();
        });
        layout.addView(text);
        layout.addView(ok);
        setContentView(layout);
    }
}
