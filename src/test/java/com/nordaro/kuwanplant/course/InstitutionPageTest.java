package com.nordaro.kuwanplant.course;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.kechenbiao.CorseInfoActivity;
import com.nordaro.kuwanplant.activity.kechenbiao.TeacherInfoActivity;
import com.nordaro.kuwanplant.activity.powershow.OrignInfoActivity;
import com.nordaro.kuwanplant.activity.powershow.PowerShowActivity;
import com.nordaro.kuwanplant.activity.powershow.fragment.CourseInfoFragment;
import com.nordaro.kuwanplant.base.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

public class InstitutionPageTest extends CourseTestBase {

    private OrignInfoActivity openSchool(int schoolId) {
        return open(OrignInfoActivity.class, new Intent(MyApplication.getContext(), OrignInfoActivity.class).putExtra("schoolId", schoolId));
    }

    @Test
    public void institutionPageShowsPicturesTeachersCoursesAndPagedComments() {
        OrignInfoActivity a = openSchool(1);
        View page = a.findViewById(android.R.id.content);
        ViewPager pictures = (ViewPager) ((ViewGroup) a.findViewById(R.id.origin_ads)).getChildAt(0);
        waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 3);
        pictures.setCurrentItem(1);
        assertEquals("2/3", text(page, R.id.tv_yeshu));

        waitFor(() -> text(page, R.id.tv_jigou).equals("绿芽自然学堂"));
        assertEquals("周女士", text(page, R.id.tv_ren));
        GridView teachers = (GridView) a.findViewById(R.id.mygrid);
        assertEquals(2, teachers.getAdapter().getCount());
        View chen = teachers.getAdapter().getView(1, null, teachers);
        assertEquals("陈老师", text(chen, R.id.text));
        teachers.performItemClick(chen, 1, 0);
        Intent teacher = started(a);
        assertEquals(TeacherInfoActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals(101, teacher.getIntExtra("teacherId", 0));

        a.findViewById(R.id.rb_classinfo).performClick();
        waitFor(() -> a.findViewById(R.id.lv_couse) != null && ((ListView) a.findViewById(R.id.lv_couse)).getAdapter().getCount() == 3);
        ListView courses = (ListView) a.findViewById(R.id.lv_couse);
        View third = courses.getAdapter().getView(2, null, courses);
        assertEquals("多肉植物栽培入门", text(third, R.id.tv_name));
        assertEquals("陈老师", text(third, R.id.tv_teachername));
        courses.performItemClick(third, 2, 0);
        Intent course = started(a);
        assertEquals(CorseInfoActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(204, course.getIntExtra("schtimeId", 0));
        assertEquals(101, course.getIntExtra("teacherId", 0));

        a.findViewById(R.id.rb_grade).performClick();
        waitFor(() -> a.findViewById(R.id.rlv_pinlun) != null && ((RecyclerView) a.findViewById(R.id.rlv_pinlun)).getAdapter().getItemCount() == 10);
        RecyclerView comments = (RecyclerView) a.findViewById(R.id.rlv_pinlun);
        assertEquals(View.VISIBLE, comments.getVisibility());
        comments.scrollBy(0, 100000);
        waitFor(() -> comments.getAdapter().getItemCount() == 11);
    }

    @Test
    public void anInstitutionThatHasClosedShowsTheServersMessage() {
        OrignInfoActivity a = openSchool(9);
        waitFor(() -> "机构不存在".equals(lastToast()));
        assertEquals("", text(a.findViewById(android.R.id.content), R.id.tv_jigou));
    }

    @Test
    public void coursesShownAgainInANewViewAreListedOnce() {
        OrignInfoActivity a = openSchool(1);
        a.findViewById(R.id.rb_classinfo).performClick();
        waitFor(() -> a.findViewById(R.id.lv_couse) != null && ((ListView) a.findViewById(R.id.lv_couse)).getAdapter().getCount() == 3);
        FragmentManager fm = a.getSupportFragmentManager();
        Fragment courses = null;
        for (Fragment f : fm.getFragments()) if (f instanceof CourseInfoFragment) courses = f;
        fm.beginTransaction().detach(courses).commitNow();
        fm.beginTransaction().attach(courses).commitNow();
        quiet();
        assertEquals(3, ((ListView) courses.getView().findViewById(R.id.lv_couse)).getAdapter().getCount());
    }

    @Test
    public void aFailedLoadOfMoreInstitutionsIsToldAndTheNextOneAsksForTheSamePage() {
        List<Map<String, Object>> schools = server.state.records("schools");
        for (int i = schools.size() + 1; i <= 12; i++) {
            schools.add(StubServer.map("schoolId", 300 + i, "schoolName", "机构" + i, "schoolPicture", "",
                    "schoolAbstracts", "", "schoolPoints", 0));
        }
        PowerShowActivity a = open(PowerShowActivity.class, new Intent(MyApplication.getContext(), PowerShowActivity.class).putExtra("data", "jigou"));
        RecyclerView list = a.findViewById(R.id.rlv_jigou);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        failNext("Moblie/goodSchool.do");
        list.scrollBy(0, 100000);
        waitFor(() -> "网络异常，请稍后再试".equals(lastToast()));
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void theShowcaseRecreatedKeepsOneCopyOfEachTab() {
        ActivityController<PowerShowActivity> c = Robolectric.buildActivity(PowerShowActivity.class,
                new Intent(MyApplication.getContext(), PowerShowActivity.class).putExtra("data", "jigou")).setup();
        quiet();
        c.recreate();
        quiet();
        c.get().findViewById(R.id.rb_teacher).performClick();
        quiet();
        List<Fragment> all = c.get().getSupportFragmentManager().getFragments();
        assertEquals(2, all.stream().filter(f -> f.getId() == R.id.fragment).count());
        assertEquals(1, all.stream().filter(f -> f.getId() == R.id.fragment && !f.isHidden()).count());
        c.pause().stop().destroy();
    }
}
