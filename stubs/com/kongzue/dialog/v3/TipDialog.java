/*
 * Stand-in for the dialog library's TipDialog: the kinds of tip that WaitDialog can show.
 */
package com.kongzue.dialog.v3;

public class TipDialog {
    public enum TYPE {
        SUCCESS("✓");

        final String mark;

        TYPE(String mark) {
            this.mark = mark;
        }
    }
}
