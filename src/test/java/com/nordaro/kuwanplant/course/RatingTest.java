/*
 * Covers the rating screens reached from the buttons of the timetable rows for the day a week ago.
 * Course and institution ratings use CourseActivity, and teacher ratings use
 * TeacherEstimateActivity. In the server's records, these are types 2, 3 and 1 of
 * ratings(parentId, type, courTimeId). Each test signs in the parent with id 1, opens the
 * timetable, moves to a week ago, taps a row button and opens the intent the timetable started. It
 * then sets stars and words, submits, and checks the toast, that the screen finished, and what the
 * stub server stored. Earlier ratings are loaded into the screen when it opens, and submitting
 * again changes the stored record instead of adding one.
 */
package com.nordaro.kuwanplant.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.kechenbiao.CourseActivity;
import com.nordaro.kuwanplant.activity.kechenbiao.TableTimeActivity;
import com.nordaro.kuwanplant.activity.kechenbiao.TeacherEstimateActivity;

import org.junit.Test;

import java.util.Map;

public class RatingTest extends CourseTestBase {

    /**
     * Reads a row button's background colour. The background must be a ColorDrawable or the cast
     * fails. A rated button carries R.color.background, which tells it apart from an unrated one.
     */
    private int background(int row, int button) {
        return ((ColorDrawable) row(row).findViewById(button).getBackground()).getColor();
    }

    @Test
    public void aCourseIsRatedThenShownAsRatedAndTheRatingCanBeChanged() {
        signIn("13800000001");
        TableTimeActivity a = openTimetable();
        showDayAWeekAgo();
        int rated = a.getResources().getColor(R.color.background);
        // Before any rating, the course button of row 0 must not yet carry the rated colour.
        assertFalse(background(0, R.id.btn_jiaochengcomit) == rated);
        row(0).findViewById(R.id.btn_jiaochengcomit).performClick();
        CourseActivity rate = open(CourseActivity.class, started(a));
        assertEquals("多肉植物栽培入门", text(rate.findViewById(android.R.id.content), R.id.tv_couseName));
        tapStar(rate.findViewById(R.id.rtbar), 3);
        ((EditText) rate.findViewById(R.id.et_text)).setText("孩子学会了配土上盆");
        rate.findViewById(R.id.btncomit).performClick();
        waitFor(rate::isFinishing);
        assertEquals("评论成功", lastToast());
        // Three stars are stored as goodPoints 3 together with the typed words, under the lesson's
        // courTimeId 3011.
        Map<String, Object> given = ratings(1, 2, 3011).get(0);
        assertEquals(3, num(given, "goodPoints"));
        assertEquals("孩子学会了配土上盆", given.get("evaluateContent"));

        // Running the timetable back through stop and restart makes it reload its rows, so the
        // button colour can reflect the new rating.
        timetable.pause().stop().restart().start().resume();
        waitFor(() -> background(0, R.id.btn_jiaochengcomit) == rated);
        row(0).findViewById(R.id.btn_jiaochengcomit).performClick();
        CourseActivity again = open(CourseActivity.class, started(a));
        EditText text = (EditText) again.findViewById(R.id.et_text);
        // The reopened screen fills in the earlier words from the server, so the test waits for
        // them before it edits the text.
        waitFor(() -> text.getText().toString().equals("孩子学会了配土上盆"));
        text.setText("孩子学会了配土、上盆和浇水");
        again.findViewById(R.id.btncomit).performClick();
        waitFor(again::isFinishing);
        // given is the map fetched before the second submit, so these checks pass only if the
        // server changed that same record in place, leaving one record with the old stars and the
        // new words.
        assertEquals(1, ratings(1, 2, 3011).size());
        assertEquals(3, num(given, "goodPoints"));
        assertEquals("孩子学会了配土、上盆和浇水", given.get("evaluateContent"));
    }

    @Test
    public void aTeachersEarlierRatingIsShownAndChangedAndTheAverageFollows() {
        signIn("13800000001");
        TableTimeActivity a = openTimetable();
        showDayAWeekAgo();
        row(1).findViewById(R.id.btn_teachercomit).performClick();
        TeacherEstimateActivity rate = open(TeacherEstimateActivity.class, started(a));
        assertEquals("陈老师", text(rate.findViewById(android.R.id.content), R.id.teacher_name));
        EditText text = (EditText) rate.findViewById(R.id.et_inputevale);
        // The teacher screen starts with this parent's earlier words for the teacher, and the test
        // waits for them to load.
        waitFor(() -> text.getText().toString().equals("陈老师很细心，孩子画得越来越好。"));
        // Tapping one star replaces the earlier score, and the record stays single with goodPoints
        // 1.
        tapStar(rate.findViewById(R.id.rtbair), 1);
        rate.findViewById(R.id.btn_comit).performClick();
        waitFor(rate::isFinishing);
        assertEquals(1, ratings(1, 1, 3023).size());
        assertEquals(1, num(ratings(1, 1, 3023).get(0), "goodPoints"));
        Map<String, Object> teacher = server.state.records("teachers").get(1);
        // The teacher record's stored average is expected to have moved to 4.2 after the changed
        // score.
        assertEquals(4.2, ((Number) teacher.get("goodPoints")).doubleValue(), 0.001);
    }

    @Test
    public void anInstitutionIsRatedFromTheLastLessonOfItsCourse() {
        signIn("13800000001");
        TableTimeActivity a = openTimetable();
        showDayAWeekAgo();
        // Row 2 is the row whose institution button the timetable shows, so it is the one that can
        // rate the school.
        row(2).findViewById(R.id.btn_jigoucomit).performClick();
        CourseActivity rate = open(CourseActivity.class, started(a));
        assertEquals("小森林植物工坊", text(rate.findViewById(android.R.id.content), R.id.tv_couseName));
        tapStar(rate.findViewById(R.id.rtbar), 2);
        ((EditText) rate.findViewById(R.id.et_text)).setText("花园很好，就是离家有点远");
        rate.findViewById(R.id.btncomit).performClick();
        waitFor(rate::isFinishing);
        assertEquals("评价成功", lastToast());
        // The stored rating carries the school's id 2, and that school's stored average becomes
        // 3.0 after a two-star rating.
        assertEquals(2, num(ratings(1, 3, 3052).get(0), "schoolId"));
        assertEquals(3.0, ((Number) server.state.records("schools").get(1).get("schoolPoints")).doubleValue(), 0.001);
    }

    @Test
    public void aRatingWithoutWordsIsRefusedAndTheScreenStays() {
        signIn("13800000001");
        TableTimeActivity a = openTimetable();
        showDayAWeekAgo();
        row(2).findViewById(R.id.btn_jiaochengcomit).performClick();
        CourseActivity rate = open(CourseActivity.class, started(a));
        // Submitting with neither stars nor words set must fail: the toast reports failure, the
        // screen stays open and no record is stored.
        rate.findViewById(R.id.btncomit).performClick();
        waitFor(() -> "评论失败".equals(lastToast()));
        assertFalse(rate.isFinishing());
        assertTrue(ratings(1, 2, 3052).isEmpty());
    }

    /** Opens a rating screen after the session ran out, logs in where it asks, and hands the result back. */
    private EditText afterLoginFromTheLookup(Intent opening, Class<? extends Activity> screen, int textId) {
        // The same user is signed in afresh on the stub server, which leaves the app holding an
        // outdated session. The screen's first request is then met by starting the login screen.
        server.state.signIn(server.state.byPhone("13800000001"));
        Activity rate = open(screen, opening);
        // The login intent is the one the rating screen started, and logIn completes it so that
        // the screen can repeat its lookup.
        Intent login = started(rate);
        logIn(rate, login, "13800000001");
        return (EditText) rate.findViewById(textId);
    }

    @Test
    public void aLoginAskedForByTheLookupLoadsTheEarlierRatingAndSubmitsNothing() {
        signIn("13800000001");
        TableTimeActivity a = openTimetable();
        showDayAWeekAgo();
        row(1).findViewById(R.id.btn_jiaochengcomit).performClick();
        // The course rating intent is captured from the timetable first. The helper then opens it
        // behind a forced login.
        EditText course = afterLoginFromTheLookup(started(a), CourseActivity.class, R.id.et_text);
        waitFor(() -> course.getText().toString().equals("瓢虫画得很像，孩子很有成就感。"));
        row(1).findViewById(R.id.btn_teachercomit).performClick();
        Intent teacher = started(a);
        // The earlier teacher words are read before the lookup so they can be compared after it.
        String earlier = (String) ratings(1, 1, 3023).get(0).get("evaluateContent");
        EditText words = afterLoginFromTheLookup(teacher, TeacherEstimateActivity.class, R.id.et_inputevale);
        waitFor(() -> words.getText().toString().equals(earlier));
        // The course rating keeps its 5 stars and the teacher rating keeps its words, which shows
        // that loading after a login submitted nothing.
        assertEquals(5, num(ratings(1, 2, 3023).get(0), "goodPoints"));
        assertEquals(earlier, ratings(1, 1, 3023).get(0).get("evaluateContent"));
    }
}
