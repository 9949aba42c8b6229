/*
 * Drives the teacher-centre screens under Robolectric against the stub server. Most tests sign in,
 * open an activity, wait for its background answers, and then check the views and the records the
 * server kept. failNext makes only the next request on a path fail, and hold keeps a path's answer
 * back, so the tests can check error toasts and answers that arrive after a screen is gone. The
 * rating tests follow a chain from the timetable to the pupil list to the rating screen, opening
 * each screen from the intent the one before it started. Each rating is then read back from the
 * server's "pupilRatings" records by lesson id and pupil id.
 */
package com.nordaro.kuwanplant.teacher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.MainActivity;
import com.nordaro.kuwanplant.activity.teacher.CourseWareActivity;
import com.nordaro.kuwanplant.activity.teacher.PlayVideoActivity;
import com.nordaro.kuwanplant.activity.teacher.StudentPingjiaActivity;
import com.nordaro.kuwanplant.activity.teacher.TeacherCenterActivity;
import com.nordaro.kuwanplant.activity.teacher.TeacherCourseActivity;
import com.nordaro.kuwanplant.activity.teacher.TeacherNumActivity;
import com.nordaro.kuwanplant.activity.workandcourse.MyPingJiaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

/** The teacher centre: counts, the teacher's timetable and pupils, rating a pupil, courseware. */
public class TeacherCentreTest extends TeacherTestBase {

    @Test
    public void theCentreAsksForASignInThenShowsTheCountsAndOpensTimetableAndCourseware() {
        // The centre is opened before anyone has signed in, so it starts the login screen for a
        // result. logInThrough waits for that request, checks that it targets LoginActivity, signs
        // in and hands the result back.
        TeacherCenterActivity centre = open(TeacherCenterActivity.class, new Intent());
        logInThrough(centre, "13800000002");

        // The teacher's name appears only once the counts request made after login has answered,
        // so the count assertions below cannot read the empty layout.
        waitFor(() -> text(centre, R.id.tv_teacher_name).equals("王老师"));
        // Class 201 has two pupils; its lessons a week ago and today (09:00-10:30) are held, as the
        // tests run in the afternoon (AppTestBase).
        assertEquals("2人", text(centre, R.id.tv_teacher_stundentnum));
        assertEquals("2节", text(centre, R.id.tv_teacher_cousenum));
        // The hours figure is whole hours with an "h" suffix: two held lessons of 09:00-10:30 give
        // 2 × 1.5 = 3.
        assertEquals("3h", text(centre, R.id.tv_teacher_time));
        centre.findViewById(R.id.rll_kecheng).performClick();
        // started(centre) takes the next intent the centre started, so each click is checked at
        // once and its intent is not mixed up with the next one.
        assertEquals(TeacherCourseActivity.class.getName(), started(centre).getComponent().getClassName());
        centre.findViewById(R.id.rll_kejian).performClick();
        assertEquals(CourseWareActivity.class.getName(), started(centre).getComponent().getClassName());
    }

    @Test
    public void failedLoadsCloseTheirDialogSaySoAndLeaveNoOtherDaysLessons() {
        signIn("13800000002");
        // The session already exists, so the centre goes straight to its counts request, and only
        // that one request fails.
        failNext("Moblie/teacherCenter.do");
        open(TeacherCenterActivity.class, new Intent());
        // Waiting for the progress dialog to close shows that the failure path dismisses it before
        // the toast is read.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络异常，请稍后再试", lastToast());
        // Resetting the toasts means the next lastToast check cannot pass on the toast left by the
        // step before.
        ShadowToast.reset();
        failNext("Moblie/signupCourseStudent.do");
        open(TeacherNumActivity.class, new Intent().putExtra("courTimeId", 3012));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络异常，请稍后再试", lastToast());
        ShadowToast.reset();

        TeacherCourseActivity timetable = open(TeacherCourseActivity.class, new Intent());
        // The timetable first loads today's single lesson, so the failed load below must also
        // clear that row.
        ListView lessons = listOf(timetable, R.id.lv_kecheng, 1);
        failNext("mobile/course/myCourseList.do");
        // getdata takes epoch seconds, so adding 86400 asks for the same time tomorrow; the failed
        // answer must leave an empty list rather than keep today's lesson.
        timetable.getdata(System.currentTimeMillis() / 1000 + 86400);
        waitFor(() -> lessons.getAdapter().getCount() == 0);
        assertEquals("网络异常，请稍后再试", lastToast());
        ShadowToast.reset();
        failNext("lessonplan/selectLessonPlantext.do");
        open(CourseWareActivity.class, new Intent());
        // Here the test waits on the network-error toast itself rather than on a dialog.
        waitFor(() -> "网络异常，请稍后再试".equals(lastToast()));
        failNext("Moblie/evaluateStudentInfo.do");
        open(StudentPingjiaActivity.class, new Intent().putExtra("type", 0).putExtra("id", 9003).putExtra("courTimeId", 3011));
        // A failed pupil-info load on the rating screen shows its own failure text, not the
        // network message.
        waitFor(() -> "获取失败".equals(lastToast()));
    }

    @Test
    public void answersArrivingAfterTheCentreOrTheCoursewareIsLeftAreDropped() {
        // hold blocks the server's handler for this path on the latch; once the latch is counted
        // down, it puts the real handler back and answers with it.
        CountDownLatch lists = hold("lessonplan/selectLessonPlantext.do");
        ActivityController<CourseWareActivity> ware = Robolectric.buildActivity(CourseWareActivity.class).setup();
        // Switching tabs while the held list request is still pending.
        click(ware.get().findViewById(R.id.rb_ppt));
        click(ware.get().findViewById(R.id.rb_word));
        // The activity is destroyed before any answer is let go.
        ware.pause().stop().destroy();
        lists.countDown();
        // quiet lets the late answers arrive and be handled; a null toast afterwards means they
        // were dropped without reaching the dead screen.
        quiet();
        assertNull(lastToast());

        signIn("13800000002");
        CountDownLatch counts = hold("Moblie/teacherCenter.do");
        // The same check for the centre: it is built, torn down, and only then is its held counts
        // answer released.
        Robolectric.buildActivity(TeacherCenterActivity.class).setup().pause().stop().destroy();
        counts.countDown();
        quiet();
        assertNull(lastToast());
    }

    @Test
    public void aPupilOpenedAsAbsentIsSentAbsent() {
        signIn("13800000002");
        StudentPingjiaActivity rate = open(StudentPingjiaActivity.class,
                new Intent().putExtra("queqin", 1).putExtra("id", 9003).putExtra("courTimeId", 3013));
        rate.findViewById(R.id.tv_action).performClick();
        waitFor(rate::isFinishing);
        // The absence flag is stored under the lesson id and pupil id taken from the intent.
        assertEquals(1, num(record("pupilRatings", 3013, 9003), "ifAbsence"));
    }

    /** Photos are sent as small copies, the picked files left as they were; a file that is no picture goes as it is. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRatingsPhotosAreSentAsSmallCopiesAndAFailedUploadCanBeSentAgain() throws Exception {
        signIn("13800000002");
        StudentPingjiaActivity rate = open(StudentPingjiaActivity.class, new Intent().putExtra("id", 201).putExtra("courTimeId", 3013));
        ((EditText) rate.findViewById(R.id.et_pingjia)).setText("叶插时很耐心。");
        // A 2000 by 2000 photo is large enough that scaling shows; next to it is a file with a
        // .jpg name but text inside.
        File square = photo(2000, 2000);
        File notes = new File(square.getParent(), "notes.jpg");
        Files.write(notes.toPath(), "not a picture".getBytes("UTF-8"));
        // The picked file's bytes are kept, so the test can prove after sending that only a copy
        // was shrunk.
        byte[] picked = Files.readAllBytes(square.toPath());
        pickFiles(rate, find(rate.findViewById(R.id.rlv_jilv), R.id.select_image), square, notes);
        // The first upload fails: the dialog closes and the screen stays open, so the teacher can
        // press send again.
        failNext("upload/savePictureAPP.do");
        rate.findViewById(R.id.tv_action).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(rate.isFinishing());

        // The second press sends the same picked files again and this time succeeds.
        rate.findViewById(R.id.tv_action).performClick();
        waitFor(rate::isFinishing);
        assertArrayEquals(picked, Files.readAllBytes(square.toPath()));
        // classRecord holds the uploaded files' URLs in pick order, joined with commas.
        String[] sent = record("pupilRatings", 3013, 201).get("classRecord").toString().split(",");
        // The square photo arrives 500 wide, a quarter of its 2000-pixel width.
        assertEquals(500, ImageIO.read(new URL(sent[0])).getWidth());
        // The non-picture file is stored byte for byte and served back as its text.
        assertEquals("not a picture", page(sent[1]));
    }

    @Test
    public void aPupilOfTodaysLessonIsRatedWithAPhotoAndTheParentReadsItBackWhileARatedPupilIsOnlyShown() throws Exception {
        signIn("13800000002");
        TeacherCourseActivity timetable = open(TeacherCourseActivity.class, new Intent());
        ListView lessons = listOf(timetable, R.id.lv_kecheng, 1);
        assertEquals("多肉植物栽培入门 · 第2课 配土与上盆", text(row(lessons, 0), R.id.tv_couseName));
        assertEquals("09:00-10:30", text(row(lessons, 0), R.id.tv_course_time));
        assertEquals("2人", text(row(lessons, 0), R.id.tv_shangkerenshu));
        // Clicking today's row starts the pupil list; its intent carries that lesson's id through
        // to the rating screen.
        lessons.performItemClick(row(lessons, 0), 0, 0);
        TeacherNumActivity pupils = open(TeacherNumActivity.class, started(timetable));
        ListView list = listOf(pupils, R.id.lv_student, 2);
        assertEquals("李小明", text(row(list, 0), R.id.tv_student_name));
        assertEquals("未评价", text(row(list, 0), R.id.tv_student_pingjia_state));
        list.performItemClick(row(list, 0), 0, 0);

        StudentPingjiaActivity rate = open(StudentPingjiaActivity.class, started(pupils));
        // Four stars become goodPoints 4.0 in the saved record.
        tapStar(rate.findViewById(R.id.rb_student_pingjia_xx), 4);
        ((EditText) rate.findViewById(R.id.et_pingjia)).setText("配土时很专注，动作规范。");
        ((EditText) rate.findViewById(R.id.et_zhishidian)).setText("配土比例：泥炭三份、颗粒七份");
        pickPhoto(rate, find(rate.findViewById(R.id.rlv_jilv), R.id.select_image));
        rate.findViewById(R.id.tv_action).performClick();
        waitFor(rate::isFinishing);
        assertEquals("评价成功", lastToast());
        // The record is found under lesson 3012 and pupil 201, both passed on from the timetable
        // row and the first pupil row.
        Map<String, Object> given = record("pupilRatings", 3012, 201);
        assertEquals(4.0, ((Number) given.get("goodPoints")).doubleValue(), 0);
        // The photo is uploaded before the rating is saved, so classRecord starts with the
        // server's upload address.
        assertTrue(given.get("classRecord").toString().startsWith(server.baseUrl() + "upload/files/"));

        // 孙悦 was rated for last week's lesson: her rating is shown and cannot be sent again.
        TeacherNumActivity lastWeek = open(TeacherNumActivity.class, new Intent().putExtra("courTimeId", 3011));
        // The second pupil row of last week's lesson is already rated; its screen loads the saved
        // comment and keeps the send action disabled.
        ListView rated = listOf(lastWeek, R.id.lv_student, 2);
        assertEquals("已评价", text(row(rated, 1), R.id.tv_student_pingjia_state));
        rated.performItemClick(row(rated, 1), 1, 1);
        StudentPingjiaActivity shown = open(StudentPingjiaActivity.class, started(lastWeek));
        waitFor(() -> text(shown, R.id.et_pingjia).equals("上盆时很细心，主动帮同组同学配土。"));
        assertFalse(shown.findViewById(R.id.tv_action).isEnabled());

        // Signing in as the parent account; MyPingJiaActivity reads the same record by lesson id
        // and pupil id.
        signIn("13800000001");
        MyPingJiaActivity parent = open(MyPingJiaActivity.class,
                new Intent().putExtra("courTimeId", 3012).putExtra("studentId", 201));
        waitFor(() -> text(parent, R.id.tv_shangkepingjia).equals("配土时很专注，动作规范。"));
        assertEquals("配土比例：泥炭三份、颗粒七份", text(parent, R.id.tv_pingjia_content));
    }

    @Test
    public void onePressOnAbsentMarksAPupilAbsentWithoutAComment() {
        signIn("13800000002");
        TeacherNumActivity pupils = open(TeacherNumActivity.class, new Intent().putExtra("courTimeId", 3012));
        ListView list = listOf(pupils, R.id.lv_student, 2);
        assertEquals("孙悦", text(row(list, 1), R.id.tv_student_name));
        list.performItemClick(row(list, 1), 1, 1);
        StudentPingjiaActivity rate = open(StudentPingjiaActivity.class, started(pupils));
        // The absent button disables the comment field, so no comment is needed to send.
        rate.findViewById(R.id.iv_queqin).performClick();
        assertFalse(rate.findViewById(R.id.et_pingjia).isEnabled());
        // A condition that is always true only lets pending work run before the send.
        waitFor(() -> true);
        rate.findViewById(R.id.tv_action).performClick();
        waitFor(rate::isFinishing);
        // The second row's pupil is stored under id 9003 with the absence flag set to 1.
        assertEquals(1, ((Number) record("pupilRatings", 3012, 9003).get("ifAbsence")).intValue());
    }

    @Test
    public void coursewareListsVideosPptsAndWordFilesAndOpensEachAtItsAddress() throws Exception {
        signIn("13800000002");
        CourseWareActivity ware = open(CourseWareActivity.class, new Intent());
        ListView videos = listOf(ware, R.id.lv_video, 2);
        assertEquals("叶插繁殖", text(row(videos, 0), R.id.tv_video_title));
        assertEquals("2026-12-01", text(row(videos, 0), R.id.tv_date));
        videos.performItemClick(row(videos, 0), 0, 0);
        // A video row opens PlayVideoActivity, whose web view loads the file's address on the stub
        // server.
        PlayVideoActivity play = open(PlayVideoActivity.class, started(ware));
        WebView player = (WebView) play.findViewById(R.id.web_filechooser);
        assertEquals(server.baseUrl() + "lessonplan/files/yecha.html", shadowOf(player).getLastLoadedUrl());
        // page fetches that address, as the web view would, to prove the server really serves the
        // lesson page there.
        assertTrue(page(shadowOf(player).getLastLoadedUrl()).contains("<h1>叶插繁殖</h1>"));

        ware.findViewById(R.id.rb_ppt).performClick();
        ListView ppts = listOf(ware, R.id.lv_ppt, 2);
        assertEquals("认识多肉", text(row(ppts, 1), R.id.tv_video_title));
        ppts.performItemClick(row(ppts, 1), 1, 1);
        // A PPT row opens MainActivity, and its document web view loads the file address.
        MainActivity viewer = open(MainActivity.class, started(ware));
        WebView document = (WebView) viewer.findViewById(R.id.web_document);
        assertEquals(server.baseUrl() + "lessonplan/files/renshiduorou.html", shadowOf(document).getLastLoadedUrl());
        assertTrue(page(shadowOf(document).getLastLoadedUrl()).contains("<h1>认识多肉</h1>"));

        // Pending work is run before the tab switch, so the Word list is loaded from a settled
        // screen.
        waitFor(() -> true);
        ware.findViewById(R.id.rb_word).performClick();
        ListView words = listOf(ware, R.id.lv_word, 1);
        assertEquals("多肉栽培入门教案", text(row(words, 0), R.id.tv_video_title));
    }

    /** The page at a URL, as a web view would fetch it. */
    private static String page(String url) throws Exception {
        // Scanner reads the stream as UTF-8; try-with-resources closes the URL stream afterwards.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The "\A" delimiter matches only the start of input, so next() returns the whole body
            // as one token; an empty body makes next() throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }
}
