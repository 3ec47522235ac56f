/*
 * Checks how the launch screen routes at start-up, driven by the cloud store's reply, backend
 * failure and network state. When the reply is zero, the backend fails or the device is offline,
 * IndexAct starts MainActivity and finishes. When the reply is two, it starts a view intent for a
 * URL and stays open. Each test starts the backend before building the activity. The tests advance
 * the paused main looper by hand to measure the delay.
 */
package com.example.firstdemo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.example.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import server.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexActTest {
    /**
     * REST path of the stored app object, in the /1.1/classes/<class>/<id> form that the cloud
     * query code fetches from; the second test overwrites it before launch.
     */
    private static final String APP_OBJECT = "/1.1/classes/app/611491283650b30113848fc0";

    @Test
    public void launchOpensMainActivityTwoSecondsAfterTheCloudSaysZero() throws Exception {
        Host.startBackend();
        IndexAct index = Robolectric.buildActivity(IndexAct.class).setup().get();
        // Waits until a task is scheduled for a later time on the main looper, so the idle periods
        // below count from that point and not from setup.
        Host.waitFor(() -> shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        // At 1900 ms of virtual time nothing has started yet; the extra 100 ms below reaches 2000
        // ms, so the start falls after 1900 ms and no later than 2000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(index).peekNextStartedActivity());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Host.next(index, MainActivity.class);
        assertTrue(index.isFinishing());
    }

    @Test
    public void launchOpensTheQuestionUrlWhenTheCloudSaysTwo() throws Exception {
        String cloud = Host.startBackend();
        HttpURLConnection put = (HttpURLConnection) new URL(cloud + APP_OBJECT).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            // Stores "2" under vxcvDataNum before the activity exists, so its first cloud read
            // sees the value that selects the URL path.
            out.write("{\"vxcvDataNum\":\"2\"}".getBytes(StandardCharsets.UTF_8));
        }
        // A 200 here means the write landed before launch; otherwise the test would race the
        // store.
        assertEquals(200, put.getResponseCode());

        IndexAct index = Robolectric.buildActivity(IndexAct.class).setup().get();
        // The start only happens after the asynchronous cloud reply, so the test polls instead of
        // asserting right after setup.
        Host.waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://question.example/"), intent.getData());
        // Unlike the MainActivity paths, the launch screen is not finished after opening the URL.
        assertFalse(index.isFinishing());
    }

    @Test
    public void launchOpensMainActivityWhenTheCloudFails() throws Exception {
        Host.startBackend();
        // Makes the backend fail requests; the failed read still leads to MainActivity.
        BackendServer.setDown(true);
        IndexAct index = Robolectric.buildActivity(IndexAct.class).setup().get();
        Host.waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
        Host.next(index, MainActivity.class);
        assertTrue(index.isFinishing());
    }

    @Test
    public void launchOfflineOpensMainActivityAtOnce() throws Exception {
        Host.startBackend();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        IndexAct index = Robolectric.buildActivity(IndexAct.class).setup().get();
        // Checked straight after setup with no wait, so the offline path starts MainActivity at
        // once, without a cloud call or the delay.
        Host.next(index, MainActivity.class);
        assertTrue(index.isFinishing());
    }
}
