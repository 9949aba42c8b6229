/*
 * Checks the home screen's works feed against the stub server: row contents, paging by pulls on
 * the refresh layout, reloading on resume, the picture viewer and a cancelled share. Pulls are
 * real gestures made by drag: one down, ten moves and an up. Before each pull the list is scrolled
 * so that its last or first row is visible, and that decides whether the pull appends the next
 * page or refreshes the first.
 */
package com.nordaro.kuwanplant.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.album.PhotoViewActivity;
import com.nordaro.kuwanplant.activity.fragment.ZuoPinActivity;
import com.nordaro.kuwanplant.activity.utils.HackyViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.State;

public class WorksFeedTest extends WorksTestBase {

    /** A finger drag over the view, from one height to another. */
    private static void drag(View view, float fromY, float toY) {
        // Every event shares this down time; later events are stamped 10 ms apart.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // The finger moves in ten equal steps: from 400 to 100 it passes 370, 340 … 100.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        // The up comes at 120 ms, 20 ms after the last move, and at the end height.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void feedShowsTenAPageLoadsMoreRefreshesAndReloadsFromTheFirstPageOnReturn() {
        signIn("13800000002");
        openWorksTab();
        View first = row(0);
        assertEquals("陈妈妈", text(first, R.id.ablum_title));
        assertEquals("2026-12-14 16:20", text(first, R.id.send_time));
        assertEquals("机构：阳光自然学堂", text(first, R.id.tv_FromJiGouName));
        assertEquals("用落叶做了一本植物标本册。", text(first, R.id.detail_content));
        assertEquals("(1)", text(first, R.id.dianzanNum));
        assertEquals("(2)", text(first, R.id.fenxiangNum));
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.mivl_img)).getChildCount());
        // The like icon is compared by the resource it was created from; works_zan_1 is the liked
        // form.
        assertEquals(R.drawable.works_zan_1,
                shadowOf(((ImageView) first.findViewById(R.id.dianzan)).getDrawable()).getCreatedFromResId());
        // A work without pictures hides its picture grid.
        assertEquals(View.GONE, row(1).findViewById(R.id.mivl_img).getVisibility());
        assertEquals("(1)", text(row(4), R.id.pinglunNum));

        View smf = home.get().findViewById(R.id.smf);
        list.setSelection(9);
        waitFor(() -> list.getLastVisiblePosition() == 9);
        // With row 9 last on screen, an upward drag loads the second page, which adds two works
        // for 12 rows.
        drag(smf, 400, 100);
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertEquals("王老师", text(row(11), R.id.ablum_title));

        // Back from a work's page, the list starts again from the first page.
        row(3).findViewById(R.id.rllmain).performClick();
        Intent detail = nextStarted(home.get());
        assertEquals(ZuoPinActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(109, detail.getIntExtra("id", 0));
        // Pausing and resuming after the detail screen opens reloads the feed from page one, back
        // to 10 rows.
        home.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("陈妈妈", text(row(0), R.id.ablum_title));

        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        // At the top, a downward drag refreshes; the first page replaces the rows, so the count
        // stays 10.
        drag(smf, 100, 400);
        waitFor(() -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void aPullAfterTheAlbumDialogIsClosedOrAfterAFailedPullAppendsTheNextPage() {
        signIn("13800000002");
        openWorksTab();
        home.get().findViewById(R.id.ib_Camera).performClick();
        // Cancelling the album dialog must not leave the pull gesture blocked.
        ShadowDialog.getLatestDialog().cancel();
        View smf = home.get().findViewById(R.id.smf);
        list.setSelection(9);
        waitFor(() -> list.getLastVisiblePosition() == 9);
        failNext("works/worksList.do");
        drag(smf, 400, 100);
        quiet();
        // The main looper clock is moved on 1.1 s so that work posted after the failed pull runs
        // before the next drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The failed pull appends nothing.
        assertEquals(10, list.getAdapter().getCount());
        drag(smf, 400, 100);
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertEquals("王老师", text(row(11), R.id.ablum_title));
    }

    @Test
    public void tappingAPictureOpensTheViewerAtItWithACounter() {
        signIn("13800000001");
        openWorksTab();
        ((ViewGroup) row(0).findViewById(R.id.mivl_img)).getChildAt(1).performClick();
        Intent started = nextStarted(home.get());
        PhotoViewActivity viewer = open(PhotoViewActivity.class, started);
        HackyViewPager pager = (HackyViewPager) viewer.findViewById(R.id.photo_vp);
        assertEquals(2, pager.getAdapter().getCount());
        // Tapping the second of two pictures opens the viewer at index 1 with "2/2", and paging to
        // 0 shows "1/2".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", text(viewer.getWindow().getDecorView(), R.id.current_position));
        pager.setCurrentItem(0);
        assertEquals("1/2", text(viewer.getWindow().getDecorView(), R.id.current_position));

        ((ViewGroup) row(2).findViewById(R.id.mivl_img)).getChildAt(0).performClick();
        PhotoViewActivity single = open(PhotoViewActivity.class, nextStarted(home.get()));
        // With a single picture, the counter is hidden.
        assertEquals(View.INVISIBLE, single.findViewById(R.id.current_position).getVisibility());
    }

    @Test
    public void aCancelledShareCountsNothing() {
        State.User teacher = signIn("13800000002");
        int points = teacher.points;
        openWorksTab();
        row(0).findViewById(R.id.ll_fx).performClick();
        // An always-true condition just lets the cancelled share settle; no share count, points or
        // toast may change.
        waitFor(() -> true);
        assertEquals(2, work(112).get("transpond"));
        assertEquals(points, teacher.points);
        assertEquals("(2)", text(row(0), R.id.fenxiangNum));
        assertNull(ShadowToast.getLatestToast());
    }
}
