package com.nordaro.kuwanplant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.nordaro.kuwanplant.activity.interfacee.AlbumDialog;
import com.nordaro.kuwanplant.activity.utils.AlbumDialog2;

import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.config.URLConstant;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.State;
import stubserver.StubServer;

/** Runs the real screens under Robolectric against a stub server of the class's own. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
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
}
