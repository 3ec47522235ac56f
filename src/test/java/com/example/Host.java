package com.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.firstdemo.LoginActivity;
import com.example.firstdemo.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-in backend, waiting for replies on the main looper, following a
 * started activity, opening a tab, dragging a finger, and signing in through LoginActivity.
 */
public final class Host {
    /** The seeded user. */
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    private Host() {
    }

    /** Starts the stand-in backend (once per JVM) from a fresh copy of its seed; gives its address. */
    public static String startBackend() throws Exception {
        return BackendServer.start();
    }

    /** Runs the main looper until done holds, as replies arrive from background threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Builds and shows the activity that from started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a tab of MainActivity and lets its fragment transaction run. */
    public static void openTab(Activity main, int tab) {
        main.findViewById(tab).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** A finger drag over view from its middle, dy pixels down (up when negative). */
    public static void drag(View view, float dy) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The "token" key of PreferenceUtil's store, the second store of the session. */
    public static String preferenceUtilToken() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("preference_util", Context.MODE_PRIVATE)
                .getString("token", null);
    }

    /** Opens MainActivity's 订单 tab and waits until its list shows rows orders. */
    public static RecyclerView openOrdersTab(Activity main, int rows) throws InterruptedException {
        openTab(main, R.id.bf_lin);
        RecyclerView list = main.findViewById(R.id.recycle_bif);
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    /** Types phone and password into LoginActivity and taps its sign-in button. */
    public static void submitLogin(LoginActivity login, String phone, String password) {
        ((TextView) login.findViewById(R.id.edit_user)).setText(phone);
        ((TextView) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.txt_login).performClick();
    }

    /** Signs in through LoginActivity and waits until it closes. */
    public static void signIn(String phone, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submitLogin(login, phone, password);
        waitFor(login::isFinishing);
    }
}
