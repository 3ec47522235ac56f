/*
 * Walks DahuaListAct's paged list of the 13 pending orders through loading, failure, refresh and
 * resume, counting adapter items: 10 after page 1, 13 after page 2. Each drag on refreshLayout is
 * preceded by a scroll and a looper idle, so the list sits at its bottom for a pull-up or at its
 * top for a pull-down.
 */
package com.example.firstdemo;

import android.support.v7.widget.RecyclerView;

import com.example.Host;
import com.example.MyApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DahuaListActTest {

    @Test
    public void pendingOrdersLoadTheNextPageOnPullUpAndRefreshOnPullDown() throws Exception {
        Host.startBackend();
        ActivityController<DahuaListAct> controller = Robolectric.buildActivity(DahuaListAct.class).setup();
        DahuaListAct activity = controller.get();
        assertEquals("云尚电", Host.text(activity, R.id.txt_title));
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        RecyclerView list = activity.findViewById(R.id.recycle_dahualist);
        // Page 1 alone: 10 of the 13 seeded orders.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 10);

        // at the end of page 1 a pull up that fails leaves page 2 to the next one, which appends
        // the other 3 of the 13 orders
        list.scrollToPosition(9);
        shadowOf(getMainLooper()).idle();
        BackendServer.setDown(true);
        Host.drag(refresh, -300);
        // Waits for loading to stop rather than for a count, since a failed page adds no rows.
        Host.waitFor(() -> !refresh.isLoading());
        BackendServer.setDown(false);
        Host.drag(refresh, -300);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 13);

        // at the top a pull down goes back to page 1
        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        Host.drag(refresh, 300);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 10);

        // back on the screen after page 2, page 1 shows again, once
        list.scrollToPosition(9);
        shadowOf(getMainLooper()).idle();
        Host.drag(refresh, -300);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 13);
        controller.pause().resume();
        // Exactly 10, not 23, so resuming replaces the rows with page 1 rather than appending it.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 10);

        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        // findViewHolderForAdapterPosition picks adapter position 2, QS1002, whatever child index
        // its view has.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        OrderInfoActivity detail = Host.next(activity, OrderInfoActivity.class);
        assertTrue(MyApplication.mSharedPreferences.readListInfo().contains("\"qsoId\":\"QS1002\""));
        // The detail shows this order's status as 待接单.
        assertEquals("待接单", Host.text(detail, R.id.txt_item_status));
    }
}
