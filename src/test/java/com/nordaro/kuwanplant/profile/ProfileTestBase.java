package com.nordaro.kuwanplant.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nordaro.kuwanplant.AppTestBase;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.album.PhotoPickerActivity;
import com.nordaro.kuwanplant.activity.home.HomeActivity;
import com.nordaro.kuwanplant.activity.mine.ClipHeaderActivity;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/**
 * Starts each test where a person starts it: the personal centre tab of HomeActivity. Pictures are
 * decoded for real (native graphics), as the crop screen and the avatars need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ProfileTestBase extends AppTestBase {

    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** Signs the parent in and opens the personal centre tab. */
    protected HomeActivity centre() {
        signIn("13800000001");
        HomeActivity home = open(HomeActivity.class, new Intent());
        click(home.findViewById(R.id.rdgerenzhongxin));
        return home;
    }

    /** Asserts that `from` started `type` last and opens that screen with the intent it was given. */
    protected static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = nextScreen(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** The next screen or app started, passing over permission requests (the home screen makes some). */
    protected static Intent nextScreen(Activity from) {
        Intent next = nextStarted(from);
        while (next != null && PERMISSIONS.equals(next.getAction())) {
            next = nextStarted(from);
        }
        return next;
    }

    /** Hands the result of a finished screen back to the one that started it. */
    protected static void returnResult(Activity to, Intent request, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(to).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in again on the login screen that `a` opened because its session ran out; `a` must wait
     * for the login's answer (started for a result).
     */
    protected static void logInAgain(Activity a) {
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            do {
                asked[0] = shadowOf(a).getNextStartedActivityForResult();
            } while (asked[0] != null && PERMISSIONS.equals(asked[0].intent.getAction()));
            return asked[0] != null;
        });
        assertTrue("login started for its answer", asked[0].requestCode >= 0);
        logIn(a, asked[0].intent, "13800000001");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With the album dialog open on `a`: picks a 300x200 picture from the album and confirms the
     * square crop, which goes back to `a`.
     */
    protected static void pickAndCropPicture(Activity a) throws Exception {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album));
        Intent picker = nextScreen(a);
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        File photo = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("imageUrl", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        Intent crop = nextScreen(a);
        assertEquals(200, crop.getIntExtra("side_length", 0));
        ClipHeaderActivity clip = open(ClipHeaderActivity.class, crop);
        click(clip.findViewById(R.id.tv_action));
        assertTrue(shadowOf(clip).getResultIntent().getData().toString().startsWith("file:///"));
        returnResult(a, crop, clip);
    }
}
