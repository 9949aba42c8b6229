/*
 * Drives the showcase screen that lists teachers and institutions, reached either from the home
 * tab's more links or opened directly with a tab name in the "data" extra. The @Before step tops
 * the stub server's teacher records up to twelve, so paging gives one full page of ten and a
 * second page of two. Tests watch the adapters' row counts as pages load: scrolling past the end
 * asks for the next page, and a pull from the top reloads the first. A tap on a row starts a
 * detail screen, and the id extra it carries must lead back to the record whose name the row
 * shows.
 */
package com.nordaro.kuwanplant.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.home.HomeActivity;
import com.nordaro.kuwanplant.activity.kechenbiao.TeacherInfoActivity;
import com.nordaro.kuwanplant.activity.powershow.OrignInfoActivity;
import com.nordaro.kuwanplant.activity.powershow.PowerShowActivity;
import com.nordaro.kuwanplant.base.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

public class ShowcaseTest extends HomeTestBase {

    /** Twelve teachers in all, so that the showcase has a second page of two. */
    @Before
    public void moreTeachers() {
        // Rows are added to the list the stub server holds, so later requests see them; if twelve
        // or more records already exist, the loop adds none.
        List<Map<String, Object>> teachers = server.state.records("teachers");
        // Ids are 300 plus the position, so with n seeded records the loop adds teacherId 300+n+1
        // up to 312.
        for (int i = teachers.size() + 1; i <= 12; i++) {
            teachers.add(StubServer.map("teacherId", 300 + i, "userId", 0, "teacherName", "老师" + i,
                    "teacherPicture", "", "schoolId", 1, "goodPoints", 0, "stuNum", 0));
        }
    }

    /**
     * Clicks the given more link on home, checks that home started the showcase, and opens that
     * same intent so whatever extras the link set reach the showcase.
     */
    private PowerShowActivity openShowcase(int moreLink) {
        HomeActivity home = home();
        click(home.findViewById(moreLink));
        return open(PowerShowActivity.class, started(home, PowerShowActivity.class));
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Scrolls to the end of the list, as a finger would, and lays the new rows out. */
    private static void scrollToEnd(PowerShowActivity screen, RecyclerView list) {
        // Settling first gives the list a laid-out size for scrollBy to move; settling again
        // afterwards runs what the scroll posted and binds the rows it revealed.
        settle(screen);
        list.scrollBy(0, 5000);
        settle(screen);
    }

    @Test
    public void teachersComeTenAPageUntilTheLastPageRefreshAndOpenTheTeacher() {
        PowerShowActivity showcase = openShowcase(R.id.tv_teachermore);
        RecyclerView teachers = showcase.findViewById(R.id.rlv_teacher);
        // The first page holds ten rows, the next scroll to the end brings the last two, and a
        // further scroll finds nothing more, shows a toast and leaves the count at twelve.
        waitFor(() -> rows(teachers) == 10);
        scrollToEnd(showcase, teachers);
        waitFor(() -> rows(teachers) == 12);
        scrollToEnd(showcase, teachers);
        waitFor(() -> "没有更多老师了".equals(lastToast()));
        assertEquals(12, rows(teachers));

        // The pull only refreshes from the top, so the list goes back to position 0 first; after
        // the refresh it holds one page of ten again.
        teachers.scrollToPosition(0);
        settle(showcase);
        pull(teachers);
        waitFor(() -> rows(teachers) == 10);

        settle(showcase);
        // Without this settle the refreshed rows have no view holder at position 0 yet.
        View first = teachers.findViewHolderForAdapterPosition(0).itemView;
        first.performClick();
        int teacherId = started(showcase, TeacherInfoActivity.class).getIntExtra("teacherId", 0);
        // The shown name must equal the server record for the id the click sent, tying what the
        // row shows to what it opens.
        assertEquals(record("teachers", "teacherId", teacherId).get("teacherName"), text(first, R.id.tv_teacherName));
    }

    @Test
    public void institutionsTabListsTheInstitutionsAndOpensOne() {
        PowerShowActivity showcase = openShowcase(R.id.tv_youxiujigoumore);
        RecyclerView schools = showcase.findViewById(R.id.rlv_jigou);
        int all = server.state.records("schools").size();
        // With fewer than ten institutions the first page holds them all, e.g. three records give
        // three rows, hence min(10, all).
        waitFor(() -> rows(schools) == Math.min(10, all));
        settle(showcase);
        View second = schools.findViewHolderForAdapterPosition(1).itemView;
        second.performClick();
        int schoolId = started(showcase, OrignInfoActivity.class).getIntExtra("schoolId", 0);
        assertEquals(record("schools", "schoolId", schoolId).get("schoolName"), text(second, R.id.tv_JiGouName));
    }

    @Test
    public void aFailedLoadOfMoreIsToldAndTheNextOneAsksForTheSamePage() {
        // Twelve institutions give this tab a second page as well; the teachers already number
        // twelve from the @Before step.
        List<Map<String, Object>> schools = server.state.records("schools");
        for (int i = schools.size() + 1; i <= 12; i++) {
            schools.add(StubServer.map("schoolId", 300 + i, "schoolName", "机构" + i, "schoolPicture", "",
                    "schoolAbstracts", "", "schoolPoints", 0));
        }
        loadMoreAfterAFailure("laoshi", R.id.rlv_teacher, "Moblie/goodTeacher.do");
        loadMoreAfterAFailure("jigou", R.id.rlv_jigou, "Moblie/goodSchool.do");
    }

    private static void loadMoreAfterAFailure(String tab, int listId, String path) {
        // Clears the toasts of any earlier run so lastToast only reflects this tab.
        ShadowToast.reset();
        PowerShowActivity a = open(PowerShowActivity.class, new Intent(MyApplication.getContext(), PowerShowActivity.class).putExtra("data", tab));
        RecyclerView list = a.findViewById(listId);
        waitFor(() -> rows(list) == 10);
        // The next request to path fails, so the load-more that the long scroll triggers shows the
        // network-error toast instead of adding rows.
        failNext(path);
        list.scrollBy(0, 100000);
        waitFor(() -> "网络异常，请稍后再试".equals(lastToast()));
        // Scrolling back up and down again triggers another load-more, which must fetch the same
        // second page: only that brings the count from ten to twelve.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        waitFor(() -> rows(list) == 12);
    }

    @Test
    public void theShowcaseRecreatedKeepsOneCopyOfEachTab() {
        // Built through a controller so the activity can be recreated as on a configuration
        // change, starting on the institutions tab.
        ActivityController<PowerShowActivity> c = Robolectric.buildActivity(PowerShowActivity.class,
                new Intent(MyApplication.getContext(), PowerShowActivity.class).putExtra("data", "jigou")).setup();
        quiet();
        c.recreate();
        quiet();
        c.get().findViewById(R.id.rb_teacher).performClick();
        quiet();
        List<Fragment> all = c.get().getSupportFragmentManager().getFragments();
        // After recreation and a switch to the teacher tab, exactly two fragments must sit in the
        // container, one per tab, with just one visible; a copy kept from before recreation would
        // raise the first count.
        assertEquals(2, all.stream().filter(f -> f.getId() == R.id.fragment).count());
        assertEquals(1, all.stream().filter(f -> f.getId() == R.id.fragment && !f.isHidden()).count());
        c.pause().stop().destroy();
    }
}
