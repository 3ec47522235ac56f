/*
 * Stand-in for the dialog library's DialogSettings (com.kongzue.dialog_v3:dialog, not served by
 * any registry): settings that apply to every dialog shown after they are set.
 */
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE {
        STYLE_MIUI
    }

    //返回键可否关闭对话框
    public static boolean cancelable = true;
    public static STYLE style = STYLE.STYLE_MIUI;
    //模态：点对话框外不关闭
    public static boolean modalDialog = false;
}
