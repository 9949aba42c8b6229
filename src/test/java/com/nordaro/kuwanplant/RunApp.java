/*
 * Starts a stub server, points the app's three URL settings at it, launches whichever activity the
 * manifest marks as launcher under Robolectric, and saves a PNG of what that first screen draws.
 * The server is stopped in the finally block, so an exception while launching, drawing or writing
 * still shuts it down. The base URL is only known once the server runs, which is why the URLs are
 * set inside the try and not before it.
 */
package com.nordaro.kuwanplant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.nordaro.kuwanplant.config.URLConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

/**
 * The start example (not a test: `mvn test -Dtest=RunApp`): starts the stub server, points the app
 * at it, launches the manifest's launcher under Robolectric and writes what it shows to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            URLConstant.BASE_URL = server.baseUrl();
            URLConstant.h5Base_URL = server.baseUrl() + "app/#/";
            URLConstant.EXPRESS_URL = server.baseUrl() + "express/query";
            // The launcher is looked up from the manifest's launch intent, and its class is loaded
            // by name from the intent's component.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher =
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Fifty rounds of idling the main looper with 20 ms sleeps give about one second for
            // answers arriving on network threads to be posted and drawn before the capture.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, which the qualifiers fix: 360 by
            // 640 dp at xhdpi (twice mdpi) gives 720 by 1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // Drawing into a Canvas yields real pixels here because the class runs in native
            // graphics mode.
            root.draw(new Canvas(bitmap));
            // The buildDir system property chooses the folder; when it is unset the file goes to
            // target, relative to the working directory.
            File out = new File(System.getProperty("buildDir", "target"), "start-screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("start screen written to " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
