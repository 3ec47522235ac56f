/*
 * Checks MainActivity's wd_lin tab: its three labels, the sign-out row re_5 and the rows that open
 * other screens. setUp starts the backend and builds MainActivity signed out; tests sign in
 * through a separate LoginActivity, so the labels only change after a resume.
 */
package com.example.Fragment;

import android.support.v7.widget.RecyclerView;

import com.example.Host;
import com.example.MyApplication;
import com.example.firstdemo.AboutUsActivity;
import com.example.firstdemo.DahuaActivity;
import com.example.firstdemo.FeedBackActivity;
import com.example.firstdemo.LoginActivity;
import com.example.firstdemo.MainActivity;
import com.example.firstdemo.R;
import com.example.firstdemo.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WodFragmentTest {
    /**
     * Kept so a test can pause and resume the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.startBackend();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private void assertLabels(String status, String info, String name) {
        assertEquals(status, Host.text(main, R.id.txt_login_status));
        assertEquals(info, Host.text(main, R.id.txt_login_info));
        assertEquals(name, Host.text(main, R.id.txt_wd_name));
    }

    @Test
    public void labelsFollowTheStoredTokenOnResume() throws Exception {
        Host.openTab(main, R.id.wd_lin);
        assertLabels("前往登陆", "登录后可进行接单", "您还没有登录");
        Host.signIn(Host.PHONE, Host.PASSWORD);
        // Sign-in happened in another activity; only this pause and resume lets the labels pick up
        // the stored token.
        controller.pause().resume();
        assertLabels("退出登录", "退出登录可切换账号继续登录", "骑手小王");
    }

    @Test
    public void signOutWithoutTheOrdersTabClearsBothStoresAndLabels() throws Exception {
        // Signed in before the tab opens, so the tab starts in its signed-in state.
        Host.signIn(Host.PHONE, Host.PASSWORD);
        Host.openTab(main, R.id.wd_lin);
        main.findViewById(R.id.re_5).performClick();
        assertEquals("您已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", MyApplication.mSharedPreferences.readToken());
        // preferenceUtilToken gives null for an absent key, so "" here means sign-out writes an
        // empty token into that store rather than removing it.
        assertEquals("", Host.preferenceUtilToken());
        assertLabels("前往登陆", "登录后可进行接单", "您还没有登录");
    }

    @Test
    public void signOutAlsoEmptiesTheOpenedOrdersList() throws Exception {
        Host.signIn(Host.PHONE, Host.PASSWORD);
        // The orders tab is opened first so its list exists when sign-out happens.
        RecyclerView orders = Host.openOrdersTab(main, 1);
        Host.openTab(main, R.id.wd_lin);
        main.findViewById(R.id.re_5).performClick();
        assertEquals(0, orders.getAdapter().getItemCount());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        Host.openTab(main, R.id.wd_lin);
        // Signed out, re_1 only shows a toast and re_5 opens LoginActivity instead of signing out.
        main.findViewById(R.id.re_1).performClick();
        assertEquals("登录后可修改个人信息", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.re_5).performClick();
        Host.next(main, LoginActivity.class);
        main.findViewById(R.id.re_2).performClick();
        Host.next(main, DahuaActivity.class);
        main.findViewById(R.id.re_3).performClick();
        Host.next(main, FeedBackActivity.class);
        main.findViewById(R.id.re_4).performClick();
        Host.next(main, AboutUsActivity.class);

        Host.signIn(Host.PHONE, Host.PASSWORD);
        // No resume comes between sign-in and this tap, so re_1 must check the session as stored
        // at the moment it is tapped.
        main.findViewById(R.id.re_1).performClick();
        Host.next(main, UserInfoActivity.class);
    }
}
