/*
 * Smoke tests for simple screens, each built fresh against the backend. Feedback refuses empty
 * text and otherwise thanks the user and closes. The other screens show their title, lay out the
 * expected number of list rows, and close from the back bar.
 */
package com.example.firstdemo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.Host;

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
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        Host.startBackend();
    }

    @Test
    public void feedbackNeedsTextThenThanksAndCloses() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals("意见反馈", Host.text(activity, R.id.txt_title));
        activity.findViewById(R.id.txt_submit).performClick();
        // An empty submission only toasts, and the screen stays open.
        assertEquals("反馈意见不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((TextView) activity.findViewById(R.id.edit_back)).setText("送货很快");
        activity.findViewById(R.id.txt_submit).performClick();
        // Asserted straight after the click, so the thanks and the finish happen synchronously.
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void plainScreensShowTitleAndRowsAndCloseOnBack() {
        assertScreen(DahuaActivity.class, "云尚电", 0, 0);
        assertScreen(AboutUsActivity.class, "关于我们", 0, 0);
        assertScreen(OrderAct.class, "我的订单", R.id.recycle_order, 8);
        assertScreen(AddressListAct.class, "收货地址", R.id.recycle_address, 8);
    }

    /**
     * Pass 0 as list for screens that have no list to check; rows is compared with the number of
     * laid-out child views.
     */
    private void assertScreen(Class<? extends Activity> type, String title, int list, int rows) {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        assertEquals(title, Host.text(activity, R.id.txt_title));
        if (list != 0) {
            assertEquals(rows, ((RecyclerView) activity.findViewById(list)).getChildCount());
        }
        // Every screen checked here shares the title bar with lin_title_back, which finishes the
        // activity.
        activity.findViewById(R.id.lin_title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
