/*
 * Tests UserInfoActivity after a sign-in that stores the user's profile. Saving is checked locally
 * first: unchanged values, an empty nickname and an empty phone each toast. A real change goes to
 * the server and updates the local name, and a later sign-in returns the saved values. A refused
 * save leaves the stored user as it was. Cancelling the account after confirmation clears both
 * stores, and deletes the account so its credentials no longer sign in.
 */
package com.example.firstdemo;

import android.app.AlertDialog;
import android.widget.TextView;

import com.example.Host;
import com.example.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private UserInfoActivity info;

    @Before
    public void setUp() throws Exception {
        Host.startBackend();
        // Signs in first, because the screen fills its fields from the stored profile.
        Host.signIn(Host.PHONE, Host.PASSWORD);
        info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    private TextView field(int id) {
        return info.findViewById(id);
    }

    @Test
    public void showsTheStoredUserAndChecksBeforeSaving() {
        assertEquals("用户信息", Host.text(info, R.id.txt_title));
        assertEquals("骑手小王", field(R.id.edit_nick).getText().toString());
        // edit_name holds the stored sex value.
        assertEquals("男", field(R.id.edit_name).getText().toString());
        assertEquals(Host.PHONE, field(R.id.edit_phone).getText().toString());

        // A nickname padded with spaces still counts as unchanged, so values are trimmed before
        // they are compared.
        field(R.id.edit_nick).setText(" 骑手小王 ");
        info.findViewById(R.id.txt_title_right).performClick();
        assertEquals("您没有做出任何修改", ShadowToast.getTextOfLatestToast());

        field(R.id.edit_nick).setText("");
        info.findViewById(R.id.txt_title_right).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // The nickname is valid again, so this toast comes from the phone check alone.
        field(R.id.edit_nick).setText("小王");
        field(R.id.edit_phone).setText("");
        info.findViewById(R.id.txt_title_right).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedChangesAreKeptByTheServer() throws Exception {
        field(R.id.edit_nick).setText("小王");
        field(R.id.edit_name).setText("女");
        info.findViewById(R.id.txt_title_right).performClick();
        // The save goes through the server, so the test waits for its toast.
        Host.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小王", MyApplication.mSharedPreferences.readUserName());

        // After a successful save the new values become the baseline, so saving again reports no
        // change.
        info.findViewById(R.id.txt_title_right).performClick();
        assertEquals("您没有做出任何修改", ShadowToast.getTextOfLatestToast());

        // Blanking the local name and signing in again proves that the name comes back from the
        // server, not from the local store.
        MyApplication.mSharedPreferences.saveUserName("");
        Host.signIn(Host.PHONE, Host.PASSWORD);
        assertEquals("小王", MyApplication.mSharedPreferences.readUserName());
        assertEquals("女", MyApplication.mSharedPreferences.readUserSex());
    }

    @Test
    public void aSaveTheServerRefusesKeepsTheStoredUser() throws Exception {
        Host.startBackend(); // the server forgets the session
        field(R.id.edit_nick).setText("小王");
        info.findViewById(R.id.txt_title_right).performClick();
        Host.waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed save leaves the stored name as it was before the edit.
        assertEquals("骑手小王", MyApplication.mSharedPreferences.readUserName());
    }

    @Test
    public void cancellingTheAccountDeletesItAndClearsBothStores() throws Exception {
        info.findViewById(R.id.txt_cancellation).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请注意注销用户后将删除您在本软件的全部信息，请谨慎操作!", shadowOf(confirm).getMessage().toString());
        // The negative button only dismisses the dialog; nothing is deleted and the screen stays
        // open.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(info.isFinishing());

        info.findViewById(R.id.txt_cancellation).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion is asynchronous; once finished, both the token stores and the name are empty.
        Host.waitFor(info::isFinishing);
        assertEquals("", MyApplication.mSharedPreferences.readToken());
        assertEquals("", MyApplication.mSharedPreferences.readUserName());
        assertEquals("", Host.preferenceUtilToken());

        // The old credentials are refused, so the account was removed on the server too.
        Host.submitLogin(Robolectric.buildActivity(LoginActivity.class).setup().get(), Host.PHONE, Host.PASSWORD);
        Host.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MyApplication.mSharedPreferences.readToken().isEmpty());
    }
}
