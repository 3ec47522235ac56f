/*
 * Drives MainActivity's orders tab under Robolectric against BackendServer, started before each
 * test. Each test signs in first so the tab loads that user's orders, and opens the tab until its
 * one seeded row shows, then checks a pull-down on refreshLayout: one reload after the backend
 * gains an order for the user, one with the backend down.
 */
package com.example.Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.Host;
import com.example.bean.QishouData;
import com.example.firstdemo.MainActivity;
import com.example.firstdemo.R;
import com.example.http.ApiResponse;
import com.example.http.AppCallBack;
import com.example.http.RequestManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BifenFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.startBackend();
    }

    @Test
    public void signedInShowsTheAcceptedOrdersAndRefreshesOnPullDown() throws Exception {
        Host.signIn(Host.PHONE, Host.PASSWORD);
        // Built after sign-in, so the activity starts with the session already stored.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = Host.openOrdersTab(main, 1);
        assertEquals("已接单", ((TextView) list.getChildAt(0).findViewById(R.id.txt_item_status)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.txt_info).getVisibility());

        // an order accepted elsewhere shows after a pull down
        final boolean[] accepted = {false};
        // Sent straight through RequestManager rather than through the screen, so that only the
        // pull-down can bring the new row into this list.
        Map<String, Object> params = new HashMap<>();
        params.put("qsoId", "QS1003");
        params.put("orderType", "2");
        RequestManager.getInstance(main).executeRequest("/bnfgngf/xcvsddsff", params, new AppCallBack<ApiResponse<QishouData>>() {
            public void next(ApiResponse<QishouData> result) {
                accepted[0] = result.isSuccess();
            }

            public void error(Throwable t) {
            }

            public void complete() {
            }
        });
        // The reply reaches the callback through the main looper, which waitFor keeps running; the
        // drag must come after it so the refresh sees the new order.
        Host.waitFor(() -> accepted[0]);
        Host.drag(main.findViewById(R.id.refreshLayout), 300);
        Host.waitFor(() -> list.getChildCount() == 2);
    }

    @Test
    public void aFailedPullDownStopsRefreshingAndLeavesNoStaleRows() throws Exception {
        Host.signIn(Host.PHONE, Host.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = Host.openOrdersTab(main, 1);
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        BackendServer.setDown(true);
        Host.drag(refresh, 300);
        Host.waitFor(() -> !refresh.isRefreshing());
        // The failed refresh must clear the earlier row, not keep it.
        assertEquals(0, list.getChildCount());
    }
}
