/*
 * Opens order details the way a tap does, from the five-row home preview. It checks the shown
 * fields, the masked phone, the image decoded from base64, the merchant notice dialog and the dial
 * intent. Accepting an order follows three branches. Signed out, it opens login. On a pending
 * order, the server takes it once and a second, stale attempt fails. On a non-pending order, it
 * only toasts.
 */
package com.example.firstdemo;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.startBackend();
    }

    /** Opens the detail of a row of the home preview, as a tap does. */
    private static OrderInfoActivity openPending(int row) throws InterruptedException {
        // A fresh MainActivity is built for each call, so the preview reflects the server's
        // current pending list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycle_haow);
        // The preview rows arrive asynchronously, so the helper waits until five child rows are
        // laid out before tapping one.
        Host.waitFor(() -> list.getChildCount() == 5);
        list.getChildAt(row).performClick();
        return Host.next(main, OrderInfoActivity.class);
    }

    @Test
    public void detailShowsTheOrderWithMaskedPhoneAndDials() throws Exception {
        OrderInfoActivity detail = openPending(2);
        assertEquals("订单详情", Host.text(detail, R.id.txt_title));
        assertEquals("待接单", Host.text(detail, R.id.txt_item_status));
        assertEquals("白菜", Host.text(detail, R.id.txt_item_name));
        assertEquals("7元", Host.text(detail, R.id.txt_item_price));
        assertEquals("QS1002", Host.text(detail, R.id.txt_order_num));
        // The expected time is formatted with the same pattern in the JVM's default zone, so the
        // check does not depend on where the test runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1700007200000L)),
                Host.text(detail, R.id.txt_order_time));
        assertEquals("王五", Host.text(detail, R.id.txt_order_per));
        // 13900001002 is shown as 139****1002: the first three and last four digits are kept,
        // while the dial intent below uses the full number.
        assertEquals("139****1002", Host.text(detail, R.id.txt_order_phone));
        assertEquals("幸福路3号", Host.text(detail, R.id.txt_order_address));
        assertEquals("立即接单", Host.text(detail, R.id.txt_gogogo));
        // this order's image is base64, not a URL
        BitmapDrawable image = (BitmapDrawable) ((ImageView) detail.findViewById(R.id.img_item_pic)).getDrawable();
        // A width of 8 shows that the base64 image was decoded into a bitmap.
        assertEquals(8, image.getBitmap().getWidth());

        detail.findViewById(R.id.txt_callsj).performClick();
        AlertDialog explain = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("如果您对该订单存在疑议请联系商家，电话100****0000", shadowOf(explain).getMessage().toString());
        explain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(explain.isShowing());

        detail.findViewById(R.id.img_phone).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13900001002"), dial.getData());
    }

    @Test
    public void acceptingSignedOutOpensLogin() throws Exception {
        OrderInfoActivity detail = openPending(0);
        detail.findViewById(R.id.txt_gogogo).performClick();
        Host.next(detail, LoginActivity.class);
        // Login opens over the detail screen, which stays open for when the user returns.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void acceptingAPendingOrderTakesItOnTheServerOnce() throws Exception {
        OrderInfoActivity detail = openPending(0);
        // A second detail of the same order is opened before accepting, so it still shows the
        // order as pending after the first acceptance.
        OrderInfoActivity stale = openPending(0);
        // Signing in after both screens exist is enough, as only the accept tap needs the session.
        Host.signIn(Host.PHONE, Host.PASSWORD);

        detail.findViewById(R.id.txt_gogogo).performClick();
        Host.waitFor(detail::isFinishing);
        assertEquals("接单成功！", ShadowToast.getTextOfLatestToast());
        // the order left the pending list, so the home preview starts at the next one
        assertEquals("QS1001", Host.text(openPending(0), R.id.txt_order_num));

        stale.findViewById(R.id.txt_gogogo).performClick();
        // The server refuses the second acceptance from the stale screen, which toasts and stays
        // open.
        Host.waitFor(() -> "接单失敗！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(stale.isFinishing());
    }

    @Test
    public void acceptingAnOrderThatIsNotPendingOnlyToasts() throws Exception {
        Host.signIn(Host.PHONE, Host.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Uses the orders tab at index 1; its first row is an order that is already taken.
        Host.openOrdersTab(main, 1).getChildAt(0).performClick();
        OrderInfoActivity detail = Host.next(main, OrderInfoActivity.class);
        assertEquals("已接单", Host.text(detail, R.id.txt_item_status));
        assertEquals("已经接单", Host.text(detail, R.id.txt_gogogo));

        detail.findViewById(R.id.txt_gogogo).performClick();
        // Checked right after the click with no wait, so this refusal is decided locally from the
        // order's status, without a server call.
        assertEquals("您无权更改此状态，请联系商家确认！", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }
}
