/*
 * Covers MainActivity's first-launch privacy dialog and its bottom tabs. The dialog refuses to
 * close until the box is checked. Once agreed, readIsGuide turns true, and a later MainActivity
 * shows no dialog. Refusing the dialog finishes the activity. Its two links open WebViewActivity
 * with a title and URL. Each tab click swaps the visible fragment, sets the title and recolours
 * the icons and labels.
 */
package com.example.firstdemo;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Fragment.BifenFragment;
import com.example.Fragment.HaowFragment;
import com.example.Fragment.WodFragment;
import com.example.Host;
import com.example.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.startBackend();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void privacyAgreementNeedsTheBoxAndIsAskedOnce() {
        // The dialog is shown during setup, so it is already the latest dialog before anything is
        // clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.d_wenzi2)).getText().toString().contains("云尚电"));

        // Confirming without the box only toasts: the dialog stays up and no agreement is stored.
        dialog.findViewById(R.id.d_btn_ok).performClick();
        assertEquals("请阅读《服务协议》及《隐私政策》后点击选框同意.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(MyApplication.mSharedPreferences.readIsGuide());

        ((CheckBox) dialog.findViewById(R.id.d_checkBox)).setChecked(true);
        dialog.findViewById(R.id.d_btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(MyApplication.mSharedPreferences.readIsGuide());

        // getShownDialogs keeps earlier dialogs, so the count is taken before and after a second
        // launch; equal counts mean the stored agreement skipped the dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void refusingThePrivacyAgreementClosesTheApp() {
        // The refuse button closes the dialog and also finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.d_btn_Nook).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyLinksOpenWebViewActivity() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each link starts its own WebViewActivity. Closing it with the back bar leaves the dialog
        // available for the second link.
        dialog.findViewById(R.id.d_fuwu).performClick();
        WebViewActivity web = Host.next(activity, WebViewActivity.class);
        assertEquals("用户服务协议", Host.text(web, R.id.txt_title));
        assertEquals("http://app.example:8080/html/user-agreement.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        web.findViewById(R.id.lin_title_back).performClick();
        assertTrue(web.isFinishing());

        dialog.findViewById(R.id.d_yinsi).performClick();
        web = Host.next(activity, WebViewActivity.class);
        assertEquals("隐私协议", Host.text(web, R.id.txt_title));
        assertEquals("http://app.example:8080/html/privacy.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void tabsSwitchFragmentTitleIconAndLabel() {
        // Selected tab labels use titleColot and the others black; assertTab compares these exact
        // colour ints.
        int selected = activity.getResources().getColor(R.color.titleColot);
        int black = activity.getResources().getColor(R.color.black);

        activity.findViewById(R.id.bf_lin).performClick();
        // Idling the looper lets the fragment transaction run before visibility is checked.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("订单", Host.text(activity, R.id.txt_title));
        Fragment bf = activity.getSupportFragmentManager().findFragmentByTag("fragment_bf");
        assertTrue(bf instanceof BifenFragment && bf.isVisible());
        // Each tab has two icons. Order uses bf when selected and bifen otherwise, home uses hw
        // and haowu, and mine uses wd and wode, as the pairs of checks below show.
        assertTab(R.id.img_bf, R.mipmap.bf, R.id.txt_bf, selected);
        assertTab(R.id.img_hw, R.mipmap.haowu, R.id.txt_hw, black);

        activity.findViewById(R.id.wd_lin).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("我的", Host.text(activity, R.id.txt_title));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fragment_wd") instanceof WodFragment);
        // The order fragment found earlier is no longer visible after switching to mine.
        assertFalse(bf.isVisible());
        assertTab(R.id.img_wd, R.mipmap.wd, R.id.txt_wd, selected);
        assertTab(R.id.img_bf, R.mipmap.bifen, R.id.txt_bf, black);

        activity.findViewById(R.id.hw_lin).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("首页", Host.text(activity, R.id.txt_title));
        // The home fragment is taken as the first in the manager's list, not looked up by a tag.
        Fragment hw = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(hw instanceof HaowFragment && hw.isVisible());
        // The mine fragment can still be found by its tag, but it is no longer visible.
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("fragment_wd").isVisible());
        assertTab(R.id.img_hw, R.mipmap.hw, R.id.txt_hw, selected);
        assertTab(R.id.img_wd, R.mipmap.wode, R.id.txt_wd, black);
    }

    /**
     * Compares an icon by the resource id its drawable was created from, and a label by its
     * current text colour.
     */
    private void assertTab(int image, int mipmap, int label, int color) {
        assertEquals(mipmap, shadowOf(((ImageView) activity.findViewById(image)).getBackground()).getCreatedFromResId());
        assertEquals(color, ((TextView) activity.findViewById(label)).getCurrentTextColor());
    }
}
