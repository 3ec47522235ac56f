/*
 * Wraps one private platform preferences file behind named save and read pairs, each keyed by a
 * constant below; strings go through save and read, while the guide flag is a boolean. Writes use
 * apply, so a later read in the same process sees the value at once while the disk write finishes
 * in the background.
 */
package com.example.utils;

import android.content.Context;

/**
 * The app's own store of the session and settings, kept in one preferences file. A read gives ""
 * when nothing is stored, since callers call equals on it.
 */
public class SharedPreferences {
    private static final String NAME = "app_info";
    private static final String IS_GUIDE = "isGuide";
    private static final String USER_NAME = "userName";
    private static final String USER_ID = "userId";
    private static final String PHONE = "phone";
    private static final String USER_SEX = "userSex";
    private static final String TOKEN = "token";
    private static final String LOGIN_PWD = "loginPwd";
    private static final String LIST_INFO = "listInfo";

    /**
     * The platform type is written in full because this class's own name hides it.
     */
    private final android.content.SharedPreferences preferences;

    public SharedPreferences(Context context) {
        // Uses the context as given; any context of the same app opens the same file by name.
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    private String read(String key) {
        // Gives an empty string, never null, when the key is absent; for example readToken before
        // any sign-in gives "".
        return preferences.getString(key, "");
    }

    //是否已同意用户协议及隐私条款
    public void saveIsGuide(boolean isGuide) {
        preferences.edit().putBoolean(IS_GUIDE, isGuide).apply();
    }

    public boolean readIsGuide() {
        // False until saveIsGuide(true) has been stored.
        return preferences.getBoolean(IS_GUIDE, false);
    }

    public void saveUserName(String userName) {
        save(USER_NAME, userName);
    }

    public String readUserName() {
        return read(USER_NAME);
    }

    public void saveUserID(String userId) {
        save(USER_ID, userId);
    }

    public void savePhone(String phone) {
        save(PHONE, phone);
    }

    public String readPhone() {
        return read(PHONE);
    }

    public void saveUserSex(String sex) {
        save(USER_SEX, sex);
    }

    public String readUserSex() {
        return read(USER_SEX);
    }

    //登录状态码，空表示未登录
    public void saveToken(String token) {
        save(TOKEN, token);
    }

    public String readToken() {
        return read(TOKEN);
    }

    public void saveLoginPwd(String loginPwd) {
        save(LOGIN_PWD, loginPwd);
    }

    //列表中选中的订单，JSON格式
    public void saveListInfo(String listInfo) {
        save(LIST_INFO, listInfo);
    }

    public String readListInfo() {
        return read(LIST_INFO);
    }
}
