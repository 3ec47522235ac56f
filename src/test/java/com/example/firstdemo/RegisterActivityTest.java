/*
 * Exercises RegisterActivity's local checks and its server registration. Each test fills the
 * phone, password and confirm fields and then taps register. A valid new number finishes the
 * screen and opens login, and the new account can then sign in. A number already on the backend is
 * refused with a toast.
 */
package com.example.firstdemo;

import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private RegisterActivity register;

    @Before
    public void setUp() throws Exception {
        Host.startBackend();
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /**
     * Overwrites all three fields on every call, so no earlier value carries over between
     * submissions.
     */
    private void submit(String phone, String password, String again) {
        ((TextView) register.findViewById(R.id.edit_user)).setText(phone);
        ((TextView) register.findViewById(R.id.edit_password)).setText(password);
        ((TextView) register.findViewById(R.id.edit_password_again)).setText(again);
        register.findViewById(R.id.txt_register).performClick();
    }

    @Test
    public void eachFieldIsCheckedInTurn() {
        submit("", "abc123", "abc123");
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        submit("13912345678", "", "abc123");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        submit("13912345678", "abc123", "");
        assertEquals("请确认密码", ShadowToast.getTextOfLatestToast());
        submit("13912345678", "abc123", "abc124");
        assertEquals("请确认两边输入密码一致", ShadowToast.getTextOfLatestToast());
        // Both numbers have 11 digits, yet 12912345678 fails where 13912345678 passes, so the
        // phone check looks at more than length.
        submit("12912345678", "abc123", "abc123");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeringOpensLoginWhereTheNewAccountSignsIn() throws Exception {
        submit("13912345678", "abc123", "abc123");
        Host.waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Successful registration finishes this screen and starts LoginActivity.
        Host.next(register, LoginActivity.class);

        // Signing in with the new credentials proves that the server stored the account, and that
        // the phone was then saved locally.
        Host.signIn("13912345678", "abc123");
        assertEquals("13912345678", MyApplication.mSharedPreferences.readPhone());
    }

    @Test
    public void aTakenNumberIsRefused() throws Exception {
        // Host.PHONE already exists on the backend, so the server refuses it asynchronously; the
        // test waits for the toast.
        submit(Host.PHONE, "abc123", "abc123");
        Host.waitFor(() -> "注册失败，请联系管理员!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
    }
}
