/*
 * Stand-in for the dialog library's CustomDialog: a framework Dialog showing a layout, which the
 * caller binds in OnBindView.
 */
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.kongzue.dialog.util.BaseDialog;

public class CustomDialog extends BaseDialog {

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    public static CustomDialog show(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        CustomDialog customDialog = new CustomDialog();
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = activity.getLayoutInflater().inflate(layoutResId, null);
        dialog.setContentView(view);
        onBindView.onBind(customDialog, view);
        customDialog.show(dialog);
        return customDialog;
    }
}
