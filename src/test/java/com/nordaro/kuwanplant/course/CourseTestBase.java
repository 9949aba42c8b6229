package com.nordaro.kuwanplant.course;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.nordaro.kuwanplant.AppTestBase;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.kechenbiao.TableTimeActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Helpers for the course screens' tests. */
abstract class CourseTestBase extends AppTestBase {

    protected ActivityController<TableTimeActivity> timetable;
    protected ListView lessons;

    /** The timetable as the home tile opens it, once today's lessons have come. */
    protected TableTimeActivity openTimetable() {
        timetable = Robolectric.buildActivity(TableTimeActivity.class, new Intent()).setup();
        lessons = (ListView) timetable.get().findViewById(R.id.list_couse);
        waitFor(() -> lessons.getAdapter().getCount() > 0);
        return timetable.get();
    }

    /** Leaves the timetable, as the back button does (its week strip starts from today again). */
    @After
    public void closeTimetable() {
        if (timetable != null) timetable.pause().stop().destroy();
    }

    /** Swipes the week strip one week back and taps the day a week ago, once it is marked. */
    protected void showDayAWeekAgo() {
        ViewPager strip = (ViewPager) timetable.get().findViewById(R.id.rel_cander);
        strip.setCurrentItem(9);
        waitFor(() -> dayCell(strip, -7, 1) != null);
        dayCell(strip, -7, 1).performClick();
        waitFor(() -> text(row(0), R.id.tv_time).equals(date(-7)));
    }

    /** The week strip's cell of the day so many days from today, if it carries the tag. */
    protected static View dayCell(View strip, int days, int tag) {
        String dd = date(days).substring(8);
        for (View cell : all(strip, R.id.day)) {
            if (((TextView) cell).getText().toString().equals(dd) && Integer.valueOf(tag).equals(cell.getTag())) return cell;
        }
        return null;
    }

    /** The date so many days from today, as "yyyy-MM-dd". */
    protected static String date(int days) {
        return LocalDate.now().plusDays(days).toString();
    }

    /** Row i of the timetable's list as its adapter shows it now. */
    protected View row(int i) {
        return row(lessons, i);
    }

    /** Row i of a RecyclerView, once it is laid out. */
    protected static View item(RecyclerView list, int i) {
        waitFor(() -> {
            list.scrollToPosition(i);
            return list.findViewHolderForAdapterPosition(i) != null;
        });
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** All views under root with the given id. */
    protected static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /** The server's ratings of one kind given by a parent for a lesson. */
    protected static List<Map<String, Object>> ratings(int parentId, int type, int courTimeId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : server.state.records("ratings")) {
            if (num(r, "parentId") == parentId && num(r, "type") == type && num(r, "courTimeId") == courTimeId) found.add(r);
        }
        return found;
    }
}
