/*
 * Stand-in for the dialog library's WaitDialog: a framework AlertDialog showing a tip with its
 * mark, closed on its own after a short while.
 */
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class WaitDialog extends BaseDialog {
    private static final long TIP_MILLIS = 1500;

    public static WaitDialog show(AppCompatActivity activity, String message, TipDialog.TYPE type) {
        final WaitDialog waitDialog = new WaitDialog();
        waitDialog.show(new AlertDialog.Builder(activity).setMessage(type.mark + " " + message).create());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                waitDialog.doDismiss();
            }
        }, TIP_MILLIS);
        return waitDialog;
    }
}
