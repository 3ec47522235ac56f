/*
 * Drives LoginActivity's form through Host.submitLogin against the test backend. Blank fields are
 * refused locally with a toast and no server call. A correct phone and password store the token
 * and profile and close the screen. A wrong password leaves no token behind.
 */
package com.example.firstdemo;

import com.example.Host;
import com.example.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        Host.startBackend();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void blankFieldsToast() {
        // A single space is rejected as an empty account, so the account is trimmed before the
        // emptiness check.
        Host.submitLogin(login, " ", "123456");
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        // The account is now valid, so this toast comes from the password check, which runs after
        // the account check.
        Host.submitLogin(login, Host.PHONE, "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void signInSavesTheSessionInBothStoresAndCloses() throws Exception {
        Host.submitLogin(login, Host.PHONE, Host.PASSWORD);
        // Sign-in completes asynchronously, so the test waits for the screen to finish before
        // reading the stores.
        Host.waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        String token = MyApplication.mSharedPreferences.readToken();
        assertFalse(token.isEmpty());
        // The token must also match the one read through Host.preferenceUtilToken, so sign-in
        // writes it to both stores.
        assertEquals(token, Host.preferenceUtilToken());
        assertEquals("骑手小王", MyApplication.mSharedPreferences.readUserName());
        assertEquals("男", MyApplication.mSharedPreferences.readUserSex());
        assertEquals(Host.PHONE, MyApplication.mSharedPreferences.readPhone());
    }

    @Test
    public void wrongPasswordToastsAndStaysSignedOut() throws Exception {
        Host.submitLogin(login, Host.PHONE, "654321");
        // The refusal arrives from the server asynchronously, so the test waits for its toast
        // instead of checking at once.
        Host.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(MyApplication.mSharedPreferences.readToken().isEmpty());
    }
}
