/*
 * Shows a feedback form with a fixed title and a back area that closes it. Submit accepts any
 * non-blank text, shows a thank-you toast and closes the screen. Blank input shows a warning toast
 * and keeps the form open. The entered text is only checked for blankness.
 */
package com.example.firstdemo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class FeedBackActivity extends MyActivity {

    private TextView title_view;
    private LinearLayout lin_title_back;
    private EditText edit_back;
    private TextView txt_submit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feedback);

        title_view = findViewById(R.id.txt_title);
        title_view.setText("意见反馈");
        lin_title_back = findViewById(R.id.lin_title_back);

        lin_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txt_submit = findViewById(R.id.txt_submit);
        edit_back = findViewById(R.id.edit_back);

        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // trim() makes input with only spaces count as empty, so "   " becomes "" and
                // brings up the warning.
                if (!edit_back.getText().toString().trim().equals("")) {
                    Toast.makeText(FeedBackActivity.this,"感谢您的反馈",Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(FeedBackActivity.this,"反馈意见不能为空",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
