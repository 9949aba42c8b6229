/*
 * Checks likes on the works feed. A guest's like tap opens login, and after signing in the like is
 * sent. Later taps toggle the like on and off, changing the count, the icon and the server's like
 * records. The second test reloads the badge and the list when the home screen resumes after
 * login.
 */
package com.nordaro.kuwanplant.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;

import org.junit.Test;

public class WorksLikeTest extends WorksTestBase {

    /**
     * Reads the resource the like image's drawable came from, which tells works_zan (not liked)
     * from works_zan_1 (liked).
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.dianzan)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aGuestIsSentToLogInAndTheLikeIsSentAfterThenLikesAndUnlikesCount() {
        openWorksTab();
        // The new-dynamics badge asks a guest to log in first; the guest goes back instead.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("(1)", text(row(0), R.id.dianzanNum));

        row(0).findViewById(R.id.lldianzan).performClick();
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        logInThrough(login, "13800000001");
        // After login the pending like is sent, and the first row's count goes from 1 to 2.
        waitFor(() -> "(2)".equals(text(row(0), R.id.dianzanNum)));
        assertTrue(likedBy(112, 1));
        assertEquals(R.drawable.works_zan_1, icon(row(0)));

        row(1).findViewById(R.id.lldianzan).performClick();
        waitFor(() -> "(1)".equals(text(row(1), R.id.dianzanNum)));
        assertTrue(likedBy(111, 1));

        row(0).findViewById(R.id.lldianzan).performClick();
        // A second tap on the same row unlikes it, so the count drops back and the icon returns to
        // works_zan.
        waitFor(() -> "(1)".equals(text(row(0), R.id.dianzanNum)));
        assertEquals(R.drawable.works_zan, icon(row(0)));
        assertFalse(likedBy(112, 1));
    }

    @Test
    public void loggingInWhenTheBadgeAsksReloadsTheBadgeAndTheListForTheUser() {
        openWorksTab();
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(R.drawable.works_zan, icon(row(3)));
        // Home is paused during login and resumed after, so the resume reloads the badge and the
        // feed for the signed-in user.
        home.pause();
        logInThrough(login, "13800000001");
        home.resume();
        View badge = home.get().findViewById(R.id.tv_XiaoXi);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("您有3条新的动态", text(home.get().getWindow().getDecorView(), R.id.tv_XiaoXi));
        // Work 109 is one the user likes.
        waitFor(() -> icon(row(3)) == R.drawable.works_zan_1);
        // The reload shows page one again, 10 rows.
        assertEquals(10, list.getAdapter().getCount());
    }
}
