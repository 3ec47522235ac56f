/*
 * Shows a static about screen: onCreate inflates layout_aboutus, sets the shared title bar's text
 * to 关于我们, and makes the back area finish the activity, so the user returns to the screen beneath
 * it.
 */
package com.example.firstdemo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AboutUsActivity extends MyActivity {

    private TextView title_view;
    private LinearLayout lin_title_back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_aboutus);

        title_view = findViewById(R.id.txt_title);
        title_view.setText("关于我们");
        lin_title_back = findViewById(R.id.lin_title_back);
        lin_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
