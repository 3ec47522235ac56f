/*
 * Fills the shared title bar and the web view in onCreate, reading both extras from the intent
 * that started the activity; the back area finishes it.
 */
package com.example.firstdemo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the page at the extra "url", titled with the extra "name".
 */
public class WebViewActivity extends MyActivity {

    private TextView title_view;
    private LinearLayout lin_title_back;
    private WebView web_view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);

        title_view = findViewById(R.id.txt_title);
        // A missing name extra gives null, which TextView shows as empty text.
        title_view.setText(getIntent().getStringExtra("name"));
        lin_title_back = findViewById(R.id.lin_title_back);
        lin_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        web_view = findViewById(R.id.web_view);
        // The page loads once, in onCreate; nothing here reloads it on resume.
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }
}
