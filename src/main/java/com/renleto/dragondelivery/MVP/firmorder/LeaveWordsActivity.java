/*
 * Edits an order note. The current text arrives in the "leaveWordsTv" extra and is shown in the
 * field. Submit returns the trimmed, non-empty text under "words" with result code 18. Back simply
 * finishes without setting a result, so the caller gets the default cancelled result.
 */
package com.renleto.dragondelivery.MVP.firmorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;

public class LeaveWordsActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText confirmActNoteTextview;
    private Button subWords;
    /**
     * Note text passed in by the caller. It is null when the extra is missing, and the field then
     * starts empty.
     */
    private String leaveWords;

    /**
     * Must run after onCreate has read leaveWords, because the field is filled from it here.
     */
    private void initView(){
        LinearLayout linearLayout =(LinearLayout) findViewById(R.id.custTitle);//活动标题栏
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, linearLayout);
        ImageView imageBack = (ImageView) findViewById(R.id.comIvBack);
        TextView textTitle = (TextView) findViewById(R.id.txtTitle);
        textTitle.setText("添加留言");
        confirmActNoteTextview = (EditText) findViewById(R.id.confirm_word);
        subWords = (Button) findViewById(R.id.subWords);
        imageBack.setOnClickListener(this);
        subWords.setOnClickListener(this);
        confirmActNoteTextview.setText(leaveWords);

    }

    @Override
    public void onClick(View v) {
            switch (v.getId()){
                case R.id.comIvBack:
                    finish();
                    break;
                case R.id.subWords:
                    // Whitespace-only input is rejected, because the check is made on the trimmed
                    // text.
                    if(TextUtils.isEmpty(confirmActNoteTextview.getText().toString().trim())){
                        ToastUtils.showToast(this,"请添加留言");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("words",confirmActNoteTextview.getText().toString().trim());
                    // The caller has to look for result code 18 to pick up the note.
                    setResult(18,intent);
                    finish();
                    break;
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_words);
        // Read before initView, which shows it in the field.
        leaveWords = getIntent().getStringExtra("leaveWordsTv");
        initView();
    }
}
