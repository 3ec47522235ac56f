/*
 * Base activity for the other screens. Its setContentView inflates the layout, runs screen
 * adaptation over the window's decor view and colors the status bar, so subclasses get all three
 * just by setting their layout.
 */
package com.example.firstdemo;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.example.Tools.StatusBarUtils;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class MyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super.setContentView, so the layout's views are already inside the decor view
        // that is passed in.
        ScreenAdapterTools.getInstance().loadView(
                (ViewGroup) getWindow().getDecorView());
        StatusBarUtils.setColor(MyActivity.this, getResources().getColor(R.color.titleColot), 1);
        StatusBarUtils.setStatusTextColor(MyActivity.this, true);
    }
}
