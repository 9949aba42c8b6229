package com.nordaro.kuwanplant.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nordaro.kuwanplant.AppTestBase;
import com.nordaro.kuwanplant.activity.home.HomeActivity;

/** Helpers of the home tab's tests: the start, a pull, and where a tap led. */
abstract class HomeTestBase extends AppTestBase {

    /** A finger pulling the view down by 400 pixels from its top. */
    static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        for (int y = 40; y <= 420; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 420, 0));
    }

    /** Starts the app on its home tab, past the permission request it makes at start. */
    static HomeActivity home() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        while (nextStarted(home) != null) {
            continue;
        }
        return home;
    }

    /** Runs what is due on the main thread and lays the screen out again. */
    static void settle(Activity screen) {
        waitFor(() -> true);
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    /** The screen the activity started last, checked to be of the class. */
    static Intent started(Activity from, Class<?> screen) {
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
