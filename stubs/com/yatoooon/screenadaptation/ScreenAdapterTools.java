/*
 * Stand-in for the screen adaptation library's ScreenAdapterTools (com.yatoooon.screenadaptation,
 * not served by any registry): scales the sizes in a view tree by the screen's width against the
 * design width in dp that the manifest's meta-data "designwidth" gives.
 */
package com.yatoooon.screenadaptation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ScreenAdapterTools {
    private static ScreenAdapterTools instance;

    private final float scale;

    private ScreenAdapterTools(float scale) {
        this.scale = scale;
    }

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int designWidth;
        try {
            // Only the meta-data "designwidth" is read, and it is taken as dp. The library also
            // reads a design dpi, a font size and a unit from meta-data.
            designWidth = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getInt("designwidth");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        instance = new ScreenAdapterTools(metrics.widthPixels / (designWidth * metrics.density));
    }

    public static ScreenAdapterTools getInstance() {
        return instance;
    }

    public void loadView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = scaled(params.width);
            params.height = scaled(params.height);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(scaled(margins.leftMargin), scaled(margins.topMargin),
                        scaled(margins.rightMargin), scaled(margins.bottomMargin));
            }
        }
        view.setPadding(scaled(view.getPaddingLeft()), scaled(view.getPaddingTop()),
                scaled(view.getPaddingRight()), scaled(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                loadView(group.getChildAt(i));
            }
        }
    }

    //MATCH_PARENT 与 WRAP_CONTENT 为负数，保持不变
    private int scaled(int size) {
        return size > 0 ? Math.round(size * scale) : size;
    }
}
