/*
 * Checks a whole string against the pattern: 13800138000 passes, 12800138000 fails on its second
 * digit.
 */
package com.example.utils;

import java.util.regex.Pattern;

public class StringUtil {
    //大陆手机号：1开头，第二位3-9，共11位
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isChinaPhoneLegal(String phone) {
        return CHINA_PHONE.matcher(phone).matches();
    }
}
