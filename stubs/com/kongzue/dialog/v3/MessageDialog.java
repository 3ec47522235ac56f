/*
 * Stand-in for the dialog library's MessageDialog: a framework AlertDialog with a title, a message
 * and an ok and an optional cancel button. A button closes the dialog unless its listener returns
 * true.
 */
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {

    public static MessageDialog show(AppCompatActivity activity, String title, String message, String okButton) {
        return show(activity, title, message, okButton, null);
    }

    public static MessageDialog show(AppCompatActivity activity, String title, String message, String okButton, String cancelButton) {
        // The stub always builds the framework's AlertDialog and ignores whichever style or theme
        // the library is set to, whereas the library lays the dialog out itself in its chosen
        // style.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(okButton, null);
        if (cancelButton != null) {
            builder.setNegativeButton(cancelButton, null);
        }
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.show(builder.create());
        return messageDialog;
    }

    private AlertDialog alertDialog() {
        return (AlertDialog) dialog;
    }

    public MessageDialog setButtonOrientation(int orientation) {
        View bar = (View) alertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getParent();
        if (bar instanceof LinearLayout) {
            ((LinearLayout) bar).setOrientation(orientation);
        }
        return this;
    }

    public MessageDialog setOkButton(OnDialogButtonClickListener listener) {
        return setButton(DialogInterface.BUTTON_POSITIVE, listener);
    }

    public MessageDialog setCancelButton(OnDialogButtonClickListener listener) {
        return setButton(DialogInterface.BUTTON_NEGATIVE, listener);
    }

    private MessageDialog setButton(int which, final OnDialogButtonClickListener listener) {
        alertDialog().getButton(which).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!listener.onClick(MessageDialog.this, v)) {
                    doDismiss();
                }
            }
        });
        return this;
    }
}
