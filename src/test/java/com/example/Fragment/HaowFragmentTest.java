/*
 * Checks MainActivity's first screen without signing in: the home list shows a five-row preview of
 * pending orders, a row opens the order detail, and the more link and the banner image each start
 * their own screen.
 */
package com.example.Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.Host;
import com.example.MyApplication;
import com.example.firstdemo.DahuaActivity;
import com.example.firstdemo.DahuaListAct;
import com.example.firstdemo.MainActivity;
import com.example.firstdemo.OrderInfoActivity;
import com.example.firstdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HaowFragmentTest {

    @Test
    public void homeShowsFivePendingOrdersAndOpensDetailMoreAndBanner() throws Exception {
        Host.startBackend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycle_haow);
        // The adapter count is set in one step, so the first nonzero value seen is already the
        // final one.
        Host.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // the seed holds 13 pending 农贸 orders: the first page has 10, the preview shows 5
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.list_dingdan).getVisibility());

        list.getChildAt(1).performClick();
        OrderInfoActivity detail = Host.next(main, OrderInfoActivity.class);
        assertEquals("1", detail.getIntent().getStringExtra("Otype"));
        // The tapped order reaches the detail as JSON in the listInfo preference; the row at index
        // 1 is QS1001.
        assertTrue(MyApplication.mSharedPreferences.readListInfo().contains("\"qsoId\":\"QS1001\""));
        assertEquals("QS1001", Host.text(detail, R.id.txt_order_num));

        main.findViewById(R.id.lin_more).performClick();
        // Each Host.next is called right after its tap, so it picks up that tap's intent.
        Host.next(main, DahuaListAct.class);
        main.findViewById(R.id.img_dahua).performClick();
        Host.next(main, DahuaActivity.class);
    }
}
