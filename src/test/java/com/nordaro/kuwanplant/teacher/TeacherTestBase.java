package com.nordaro.kuwanplant.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nordaro.kuwanplant.AppTestBase;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** Helpers for the courses, homework and teacher centre screens. */
abstract class TeacherTestBase extends AppTestBase {

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Signs in on the login screen that the activity opened, and hands its result back. */
    protected static void logInThrough(Activity from, String phone) {
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult opened = shadowOf(from).getNextStartedActivityForResult();
        assertTrue("login is opened for a result", opened.requestCode >= 0);
        Intent toLogin = opened.intent;
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        logIn(from, toLogin, phone);
    }

    /** The list once its adapter holds n rows. */
    protected static ListView listOf(Activity a, int id, int n) {
        ListView[] list = new ListView[1];
        waitFor(() -> (list[0] = (ListView) a.findViewById(id)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getCount() == n);
        return list[0];
    }

    /** Picks one photo of the device through the screen's album dialog, from its "add" tile. */
    protected static void pickPhoto(Activity a, View addTile) throws Exception {
        pickFiles(a, addTile, photo(640, 480));
    }

    /** A new photo of this size on the device. */
    protected static File photo(int width, int height) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "IMG_" + SystemClock.uptimeMillis() + ".jpg");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        return photo;
    }

    /** Picks these files of the device through the screen's album dialog, from its "add" tile. */
    protected static void pickFiles(Activity a, View addTile, File... files) {
        addTile.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.album).performClick();
        Intent picker = started(a);
        ArrayList<String> chosen = new ArrayList<>();
        for (File f : files) chosen.add(f.getPath());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imageUrl", chosen));
    }

    /** Keeps the server's answers on this path back until the returned latch is counted down. */
    protected static CountDownLatch hold(String path) {
        StubServer.Handler real = server.route(path);
        CountDownLatch letGo = new CountDownLatch(1);
        server.on(path, r -> {
            letGo.await();
            server.on(path, real);
            return real.handle(r);
        });
        return letGo;
    }

    /** The first view under root with the given id, or null. */
    protected static View find(View root, int id) {
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The server's record of one pupil for one lesson in the named records, or null. */
    protected static Map<String, Object> record(String name, int courTimeId, int studentId) {
        for (Map<String, Object> m : server.state.records(name)) {
            if (((Number) m.get("courTimeId")).intValue() == courTimeId && ((Number) m.get("studentId")).intValue() == studentId) return m;
        }
        return null;
    }
}
