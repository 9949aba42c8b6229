/*
 * Drives a week-by-week calendar pager. setWeek shows the current month in the header, installs
 * the adapter at the starting page and listens for page changes. Each page change moves the
 * calendar held statically by CalendarFragment one week forward or back, redraws the newly shown
 * fragment from it and updates the header. currentItem remembers the last page so the direction of
 * the change can be found.
 */
package com.nordaro.kuwanplant.activity.utils;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.nordaro.kuwanplant.activity.fragment.CalendarFragment;
import com.nordaro.kuwanplant.adapter.VpAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class WeekUtils {

    private TextView date;
    private List<Fragment> mList;
    private VpAdapter adapter;
    private ViewPager mViewPager;
    private int currentPosition;

    public WeekUtils(TextView date, ViewPager viewPager, List<Fragment> mList
            , int currentPosition, VpAdapter adapter) {
        this.date = date;
        this.mViewPager = viewPager;
        this.mList = mList;
        this.currentPosition = currentPosition;
        this.adapter = adapter;
        currentItem = currentPosition;
    }

    public void setWeek() {
        // 设置日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        date.setText(sdf.format(Calendar.getInstance().getTime()));

        // Call setWeek once: each call adds another listener, and every listener would shift the
        // shared calendar again.
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(currentPosition);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // Every page in mList must be a CalendarFragment, or this cast throws.
                CalendarFragment fragment = (CalendarFragment) mList.get(index);

                // Only the direction counts, so a jump from page 5 to page 8 still moves the
                // calendar by one week.
                if (index > currentItem) {
                    // 向后滑动
                    CalendarFragment.calendar.add(Calendar.WEEK_OF_YEAR, 1);
                    fragment.initCalendar();
                } else if (index < currentItem) {
                    // 向前滑动
                    CalendarFragment.calendar.add(Calendar.WEEK_OF_YEAR, -1);
                    fragment.initCalendar();
                }

                date.setText(sdf.format(CalendarFragment.calendar.getTime()));

                currentItem = index;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    private int currentItem;
}
