/*
 * Tests AllCourseActivity for the seeded parent against TeacherTestBase's lesson data, with each
 * lesson named by its courTimeId. openCourses signs in first and keeps the controller, so a test
 * can restart the screen and make it reload. lesson and index find a row by the bean behind it
 * rather than by position. colour reads a button's plain background so a hand-in can be seen in
 * the row. Taps on rows start CorseInfoActivity, TeacherInfoActivity, MyPingJiaActivity or
 * MyWorkActivity. Robolectric does not launch them, so tests check the started intent or open it
 * themselves.
 */
package com.nordaro.kuwanplant.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.kechenbiao.CorseInfoActivity;
import com.nordaro.kuwanplant.activity.kechenbiao.TeacherInfoActivity;
import com.nordaro.kuwanplant.activity.workandcourse.AllCourseActivity;
import com.nordaro.kuwanplant.activity.workandcourse.MyPingJiaActivity;
import com.nordaro.kuwanplant.activity.workandcourse.MyWorkActivity;
import com.nordaro.kuwanplant.bean.MineCorseBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.Map;

/** A parent's "my courses": the lesson lists, the teacher's rating of the child, homework. */
public class MyCoursesTest extends TeacherTestBase {

    /**
     * Kept so a test can replay the lifecycle after handing in homework.
     */
    private ActivityController<AllCourseActivity> courses;

    /** My courses as the personal centre ("all") or the home tile ("work") opens it. */
    private AllCourseActivity openCourses(String data) {
        signIn("13800000001");
        // The "data" extra is "all" from the personal centre or "work" from the home tile.
        courses = Robolectric.buildActivity(AllCourseActivity.class, new Intent().putExtra("data", data)).setup();
        return courses.get();
    }

    /** The row of the lesson in the list, as shown now. */
    private static View lesson(ListView list, int courTimeId) {
        // The id must be in the list; index gives -1 otherwise.
        return row(list, index(list, courTimeId));
    }

    /**
     * Scans the adapter in order and compares each item's courTimeId. It assumes every item is a
     * CourseTimeBean and returns -1 when none matches.
     */
    private static int index(ListView list, int courTimeId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MineCorseBean.InfoBean.CourseTimeBean) list.getAdapter().getItem(i)).getCourTimeId() == courTimeId) return i;
        }
        return -1;
    }

    private static int colour(View row, int button) {
        // Works only while the button's background is a ColorDrawable; any other drawable fails
        // the cast.
        return ((ColorDrawable) row.findViewById(button).getBackground()).getColor();
    }

    @Test
    public void endedLessonsFirstThenAllWhoseRowsOpenTheCourseAndTheTeacher() {
        AllCourseActivity a = openCourses("work");
        ListView ended = (ListView) a.findViewById(R.id.lv_end);
        waitFor(() -> ended.getAdapter().getCount() > 0);
        // The ended list holds past lesson 3011 but not 3013, which is a week ahead.
        assertTrue(index(ended, 3011) >= 0);
        assertEquals(-1, index(ended, 3013));

        a.findViewById(R.id.rll_all).performClick();
        ListView all = listOf(a, R.id.lv_allcourse, 10);
        View next = lesson(all, 3013);
        // The time is built from today's date plus seven days, since the seeded lesson lies a week
        // ahead.
        assertEquals(LocalDate.now().plusDays(7) + " 09:00-10:30", text(next, R.id.tv_time));
        assertEquals("课程：多肉植物栽培入门", text(next, R.id.tv_couseName));
        assertEquals("上课人数：2人", text(next, R.id.tv_couseNum));
        // The ended mark is hidden for the coming lesson and shown for 3011.
        assertEquals(View.GONE, next.findViewById(R.id.iv_end).getVisibility());
        assertEquals(View.VISIBLE, lesson(all, 3011).findViewById(R.id.iv_end).getVisibility());

        next.findViewById(R.id.rll3).performClick();
        Intent course = started(a);
        assertEquals(CorseInfoActivity.class.getName(), course.getComponent().getClassName());
        // The course screen gets course 11 and schedule 201 from the tapped row.
        assertEquals(11, course.getIntExtra("corseId", 0));
        assertEquals(201, course.getIntExtra("schtimeId", 0));
        lesson(all, 3022).findViewById(R.id.iv_CousePic).performClick();
        Intent teacher = started(a);
        assertEquals(TeacherInfoActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals(101, teacher.getIntExtra("teacherId", 0));
    }

    @Test
    public void theTeachersRatingOfTheChildIsShownForEachRatedLesson() {
        AllCourseActivity a = openCourses("all");
        ListView all = listOf(a, R.id.lv_allcourse, 10);
        // Each entry is a courTimeId, the teacher's remark and the lesson content; the name shown
        // is the child's.
        String[][] expected = {{"3021", "观察得很仔细，叶脉画得清楚。", "叶片的结构：叶柄、叶脉、叶缘"},
                {"3051", "播种认真，下次记得给育苗盘盖膜。", "播种深度约为种子直径的两倍"}};
        for (String[] e : expected) {
            lesson(all, Integer.parseInt(e[0])).findViewById(R.id.btn_teachercomit).performClick();
            // The started intent is opened by hand, because the tap only records it.
            MyPingJiaActivity rating = open(MyPingJiaActivity.class, started(a));
            waitFor(() -> text(rating, R.id.tv_shangkepingjia).equals(e[1]));
            assertEquals(e[2], text(rating, R.id.tv_pingjia_content));
            assertEquals("李小明", text(rating, R.id.tv_pingjia_name));
        }
    }

    @Test
    public void theRatingScreenAsksForASignInAndThenShowsTheRating() {
        // Opened directly while signed out, so the screen must pass through login before it loads
        // the rating.
        MyPingJiaActivity rating = open(MyPingJiaActivity.class,
                new Intent().putExtra("courTimeId", 3021).putExtra("studentId", 201));
        logInThrough(rating, "13800000001");
        waitFor(() -> text(rating, R.id.tv_shangkepingjia).equals("观察得很仔细，叶脉画得清楚。"));
    }

    @Test
    public void homeworkWithAPhotoIsHandedInAndTheRowThenShowsItHandedIn() throws Exception {
        AllCourseActivity a = openCourses("all");
        ListView all = listOf(a, R.id.lv_allcourse, 10);
        // Taken before the hand-in, so the reload can be told apart by a different colour.
        int open = colour(lesson(all, 3011), R.id.btn_jiaochengcomit);
        lesson(all, 3011).findViewById(R.id.btn_jiaochengcomit).performClick();
        Intent toWork = started(a);
        assertEquals(201, toWork.getIntExtra("schtimeid", 0));
        MyWorkActivity work = open(MyWorkActivity.class, toWork);
        // Attaches a photo through the select-image cell of the work grid.
        pickPhoto(work, find(work.findViewById(R.id.rlv_work), R.id.select_image));
        ((EditText) work.findViewById(R.id.et_work)).setText("我家的多肉上盆了");
        work.findViewById(R.id.tv_action).performClick();
        waitFor(work::isFinishing);
        assertEquals("作业提交成功", lastToast());
        Map<String, Object> handedIn = record("homework", 3011, 201);
        assertEquals("我家的多肉上盆了", handedIn.get("sayAny"));
        // The photo is stored as a server URL under upload/files/.
        assertTrue(handedIn.get("homework").toString().startsWith(server.baseUrl() + "upload/files/"));

        // Restarting the screen reloads the list. The button colour must then differ from the one
        // taken before.
        courses.pause().stop().restart().start().resume();
        waitFor(() -> colour(lesson(all, 3011), R.id.btn_jiaochengcomit) != open);
    }

    @Test
    public void unratedLessonsHandedInHomeworkAndEmptyHomeworkAreTurnedAwayWithAMessage() {
        AllCourseActivity a = openCourses("all");
        ListView all = listOf(a, R.id.lv_allcourse, 10);
        // Lesson 3011 has no rating yet, and lesson 3021 already has homework; both only toast,
        // and nothing is started.
        lesson(all, 3011).findViewById(R.id.btn_teachercomit).performClick();
        assertEquals("老师还未对该课程进行评价!", lastToast());
        lesson(all, 3021).findViewById(R.id.btn_jiaochengcomit).performClick();
        assertEquals("已经提交过作业了", lastToast());
        assertNull(nextStarted(a));

        lesson(all, 3052).findViewById(R.id.btn_jiaochengcomit).performClick();
        MyWorkActivity work = open(MyWorkActivity.class, started(a));
        // Neither text nor photo is given, so the hand-in is refused and nothing is stored.
        work.findViewById(R.id.tv_action).performClick();
        assertEquals("请填写作业内容或添加图片", lastToast());
        assertNull(record("homework", 3052, 201));
        ((EditText) work.findViewById(R.id.et_work)).setText("小苗移栽后浇了透水");
        // The condition is already true; the text set above is in place before the second tap.
        waitFor(() -> true);
        work.findViewById(R.id.tv_action).performClick();
        waitFor(work::isFinishing);
        // Text alone is accepted, and the stored photo field is then the empty string.
        assertEquals("", record("homework", 3052, 201).get("homework"));
    }
}
