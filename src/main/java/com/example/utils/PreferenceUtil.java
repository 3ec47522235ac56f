package com.example.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The second store of the signed-in user's keys (userId, telephone, token, nickname), in its own
 * preferences file.
 */
public class PreferenceUtil {
    private static final String NAME = "preference_util";
    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    //每次按调用方的 Context 取同一个文件
    public static PreferenceUtil getInstances(Context context) {
        return new PreferenceUtil(context);
    }

    public void savePreferenceString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
