/*
 * Stand-in for the dialog library's BaseDialog: one shown framework Dialog, with the settings of
 * DialogSettings applied when it is shown.
 */
package com.kongzue.dialog.util;

import android.app.Dialog;

public abstract class BaseDialog {
    protected Dialog dialog;

    protected void show(Dialog dialog) {
        this.dialog = dialog;
        dialog.setCancelable(DialogSettings.cancelable);
        dialog.setCanceledOnTouchOutside(DialogSettings.cancelable && !DialogSettings.modalDialog);
        dialog.show();
    }

    public void doDismiss() {
        dialog.dismiss();
    }
}
