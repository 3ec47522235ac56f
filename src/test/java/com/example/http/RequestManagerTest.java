/*
 * Calls RequestManager.executeRequest on a path the backend lacks, and records each callback in
 * order. A failure must call only error, with an IOException, on the main thread; next and
 * complete must not run.
 */
package com.example.http;

import com.example.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    @Test
    public void aFailedRequestCallsErrorAloneOnTheMainThread() throws Exception {
        Host.startBackend();
        final List<Object> calls = new ArrayList<>();
        // Empty params are enough, as the request fails on its path.
        Map<String, String> params = new HashMap<>();
        // the backend has no such path
        RequestManager.getInstance(RuntimeEnvironment.getApplication()).executeRequest(HttpUrls.GET_USERINFOADD, params,
                new AppCallBack<ApiResponse<Map>>() {
                    public void next(ApiResponse<Map> result) {
                        calls.add("next");
                    }

                    public void error(Throwable t) {
                        calls.add(t);
                        // The thread is asserted inside the callback, because afterwards the
                        // calling thread is no longer known.
                        assertEquals(Thread.currentThread(), RuntimeEnvironment.getApplication().getMainLooper().getThread());
                    }

                    public void complete() {
                        calls.add("complete");
                    }
                });
        // The callback arrives asynchronously, so the test waits for the first entry.
        Host.waitFor(() -> !calls.isEmpty());
        // A single entry means neither next nor complete had run by the time of the check.
        assertEquals(1, calls.size());
        assertTrue(calls.get(0) instanceof IOException);
    }
}
