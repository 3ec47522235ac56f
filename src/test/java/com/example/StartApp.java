/*
 * Finds the launcher activity from the package manager's launch intent, so whatever the manifest
 * marks as launcher is what starts. It then waits for that activity to start MainActivity, waits
 * for the first home row's picture, walks the visible view tree printing its texts, and draws the
 * decor view into a bitmap for the PNG; NATIVE graphics mode makes that drawing real.
 */
package com.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.firstdemo.MainActivity;
import com.example.firstdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app as a device would, under Robolectric, with the
 * stand-in backend: the manifest's launcher activity through to MainActivity, whose texts it
 * prints and whose screen it saves as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + Host.startBackend());
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity index = Robolectric.buildActivity(launcher, launch).setup().get();
        // peek leaves the intent queued, so Host.next can still take it.
        Host.waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
        MainActivity main = Host.next(index, MainActivity.class);
        RecyclerView orders = main.findViewById(R.id.recycle_haow);
        // Waiting for the drawable too keeps a screenshot with an empty picture slot from being
        // saved.
        Host.waitFor(() -> orders.getChildCount() > 0
                && ((ImageView) orders.getChildAt(0).findViewById(R.id.img_item_pic)).getDrawable() != null);

        View screen = main.getWindow().getDecorView();
        print(screen);
        // Sized from the laid-out decor view; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; target must already exist, as
        // FileOutputStream creates no directories.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/start.png");
    }

    private static void print(View view) {
        // INVISIBLE and GONE views return here, taking their whole subtree with them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
