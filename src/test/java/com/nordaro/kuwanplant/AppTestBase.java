package com.nordaro.kuwanplant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.AlbumDialog;
import com.nordaro.kuwanplant.activity.utils.AlbumDialog2;

import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.config.URLConstant;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import stubserver.State;
import stubserver.StubServer;

/** Runs the real screens under Robolectric against a stub server of the class's own. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The seeded lessons lie at hours of days counted from today, and the app and the stub
        // server both read the clock: run where it is afternoon, hours after today's 10:30 lesson
        // ends and before the day changes, so that counts and dates hold from seeding to assertion.
        if (LocalTime.now().getHour() < 12 || LocalTime.now().getHour() >= 20) {
            int utc = LocalTime.now(ZoneOffset.UTC).getHour();
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(16 - utc + 12, 24) - 12)));
        }
        server = StubServer.start(0);
        URLConstant.BASE_URL = server.baseUrl();
        URLConstant.h5Base_URL = server.baseUrl() + "app/#/";
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshSession() throws Exception {
        // SpfUtils keeps the first context it is given; each test has a new application.
        java.lang.reflect.Field single = SpfUtils.class.getDeclaredField("spfUtils");
        single.setAccessible(true);
        single.set(null, null);
        // ButterKnife lets one click through until the main looper runs again; a test that ends
        // right after a click would leave the next one's clicks blocked.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The photo dialogs keep the external storage folder of the first test that loaded them.
        for (Class<?> dialog : new Class<?>[] {AlbumDialog.class, AlbumDialog2.class}) {
            java.lang.reflect.Field path = dialog.getDeclaredField("SAVE_IMAGE_PATH");
            path.setAccessible(true);
            path.set(null, Environment.getExternalStorageDirectory().getPath() + "/teacher/");
        }
        URLConstant.EXPRESS_URL = server.baseUrl() + "express/query";
    }

    /** A test ends once the server has answered all it was asked, so that no answer lands in the next. */
    @After
    public void answered() {
        quiet();
    }

    /**
     * Waits until no request is open and the answers have reached the screens: an answer is posted
     * to the main thread a moment after its request closes, so no request may be open over a few
     * turns of the main looper in a row.
     */
    protected static void quiet() {
        for (int calm = 0; calm < 3; ) {
            waitFor(() -> requestsInFlight() == 0);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
            calm = requestsInFlight() == 0 ? calm + 1 : 0;
        }
    }

    /** Makes the server's next answer on this path fail (HTTP 500), as a broken network or server would. */
    protected static void failNext(String path) {
        StubServer.Handler real = server.route(path);
        server.on(path, r -> {
            server.on(path, real);
            throw new IllegalStateException("failed on purpose");
        });
    }

    /** The app's requests to the server that have not been answered yet. */
    protected static int requestsInFlight() {
        return ((OkHttpClient) RetrofitHelper.getSingleRetrofit().callFactory()).dispatcher().runningCallsCount();
    }

    protected SpfUtils spf() {
        return SpfUtils.getSpfUtils(MyApplication.getContext());
    }

    /** Signs the seeded user of this phone in on the server and stores the session as the app does. */
    protected State.User signIn(String phone) {
        State.User u = server.state.byPhone(phone);
        server.state.signIn(u);
        spf().setStoken(u.token);
        spf().setName(u.username);
        spf().settype(u.usertype);
        spf().setPhone(u.phone);
        spf().setpic(u.picture);
        return u;
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity that the given one started last, or null. */
    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The screen that the activity started next, once it has. */
    protected static Intent started(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return nextStarted(from);
    }

    /** Clicks a view and runs what the click posted. */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Item i of a list as its adapter shows it now (headers and footers count). */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A tap on the rating bar at its n-th star. */
    protected static void tapStar(View ratingBar, int n) {
        long t = SystemClock.uptimeMillis();
        float x = ratingBar.getPaddingLeft() + (n - 0.5f) * ratingBar.getWidth() / 5f;
        ratingBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        ratingBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /** Logs in with the phone on the login screen that `from` started, and hands its result back. */
    protected static void logIn(Activity from, Intent toLogin, String phone) {
        LoginActivity login = open(LoginActivity.class, toLogin);
        ((EditText) login.findViewById(R.id.et_Phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_LoginPwd)).setText("123456");
        login.findViewById(R.id.btn_Login).performClick();
        waitFor(login::isFinishing);
        shadowOf(from).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /** The server's record of the id. */
    protected static Map<String, Object> record(String records, String key, int id) {
        for (Map<String, Object> m : server.state.records(records)) {
            if (num(m, key) == id) return m;
        }
        throw new AssertionError(records + " has no " + key + " " + id);
    }

    protected static int num(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).intValue();
    }
}
