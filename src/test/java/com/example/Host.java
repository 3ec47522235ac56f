package com.example;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.firstdemo.LoginActivity;
import com.example.firstdemo.R;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import server.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-in backend, waiting for replies on the main looper, following a
 * started activity, and signing in through LoginActivity.
 */
public final class Host {
    /** The seeded user. */
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    private Host() {
    }

    /** Starts the stand-in backend (once per JVM) from a fresh copy of its seed. */
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /** Runs the main looper until done holds, as replies arrive from background threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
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
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs in through LoginActivity and waits until it closes. */
    public static void signIn(String phone, String password) throws InterruptedException {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edit_user)).setText(phone);
        ((TextView) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.txt_login).performClick();
        waitFor(login::isFinishing);
    }
}
