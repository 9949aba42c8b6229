/*
 * Shows one week of a course calendar as a seven-column grid and passes clicked days to the host
 * screen. initView reads the type and name arguments and sets up the grid. initCalendar then
 * starts a course-date request for type 0 or 1, fills calendarList with the seven days of the week
 * that holds the shared static calendar, and attaches a CalendarAdapter. That adapter also gets
 * circleList, which the request callbacks fill with course days. A clicked day is kept in the
 * static selectDate until onDestroy resets it and calendar to today.
 */
package com.nordaro.kuwanplant.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.interfacee.CirclePresenter;
import com.nordaro.kuwanplant.activity.interfacee.OnItemClickListener;
import com.nordaro.kuwanplant.activity.kechenbiao.TableTimeActivity;
import com.nordaro.kuwanplant.activity.teacher.TeacherCourseActivity;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.CalendarAdapter;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.Cirledata;
import com.nordaro.kuwanplant.bean.DateBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CalendarFragment extends Base2Fragment implements CircleView {
    @BindView(R.id.week_rl)
    RecyclerView weekRl;


    private int type;
    /**
     * Shared by every instance; the shown week is the one that contains this date, and onDestroy
     * sets it back to now.
     */
    public static Calendar calendar = Calendar.getInstance();
    int count = 0;


    /**
     * Course days from the server, handed to the adapter; the student request appends to it, while
     * the teacher request replaces its contents.
     */
    private List<Date> circleList = new ArrayList<>();

    private CirclePresenter presenter;
    private CalendarAdapter adapter;

    private GridLayoutManager manager;
    private List<DateBean> calendarList;
    public String name;

    /**
     * Packs type (0 picks the student request and host, 1 the teacher ones) and name into the
     * arguments that initView and initCalendar read back.
     */
    public  static Fragment getFragmentInstance(int type,String name) {
        CalendarFragment fragment = new CalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("name",name);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * 日历初始化
     */
    public void initCalendar() {
        // Without arguments type keeps its earlier value; with arguments but no key it becomes 3,
        // which starts no request and makes clicks only select a day.
        Bundle bundle = getArguments();
        if (bundle != null)
            type = bundle.getInt("type", 3);
        if(type==0){
            // Runs on an I/O thread, and its result is applied on the main thread by adding dates
            // to circleList and redrawing adapter.
            getcircledata();
        }
        if(type==1){
            getteacherCircledata();
        }

        Date date = new Date();
        //先清空数据
        calendarList.clear();
        //获取当前周的日子，填充到list
        Calendar cloneCalendar = (Calendar) calendar.clone();//复制一个Calendar对象
        // Moves the copy to the Sunday of the same week under the calendar's week rules, leaving
        // the shared calendar untouched.
        cloneCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // get now returns SUNDAY, which is 1, so firstDayCount is 0 and the add below keeps that
        // Sunday as the first cell.
        int firstDayCount = cloneCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        cloneCalendar.add(Calendar.DAY_OF_WEEK, -firstDayCount);
        int maxDays = 7;
        for (int i = 0; i < maxDays; i++) {//当周的日历组建起来
            Date time = cloneCalendar.getTime();
            DateBean bean = new DateBean();
            bean.setDate(time);
            // Matches day of month, month and year in local time, so a stored selection is
            // highlighted again when its week is rebuilt.
            if (selectDate != null && 
                    selectDate.getDate() == time.getDate() && 
                    selectDate.getYear() == time.getYear() && 
                    selectDate.getMonth() == time.getMonth()) {
                bean.setCheck(true);
            } else {
                bean.setCheck(false);
            }
            calendarList.add(bean);
            // Calendar.DATE rolls over month and year ends, so the 31st is followed by the 1st of
            // the next month.
            cloneCalendar.add(Calendar.DATE, 1);
        }

        //日历加载了
        adapter = new CalendarAdapter(getContext(), calendarList, circleList);
        // Each rebuild makes a new adapter, so the click listener has to be attached again below.
        weekRl.setAdapter(adapter);
        clickListener(calendarList);
    }

    /**
     * Static so the chosen day survives a new instance of this fragment; onDestroy clears it.
     */
    private static Date selectDate;
    /**
     * Index in calendarList of the cell last clicked in this instance, -1 before any click.
     */
    private int lastPosition = -1;

    /**
     * Calls the host's load method only for cells whose view tag is 1, but marks the clicked cell
     * selected in every case.
     */
    private void clickListener(List<DateBean> calendarList) {
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                DateBean bean = calendarList.get(position);
                Date date = bean.getDate();

                TextView dayView = (TextView) v;
                if ((Integer) dayView.getTag() == 1) {
                    // The host must be TableTimeActivity for type 0 and TeacherCourseActivity for
                    // type 1, or the cast throws ClassCastException.
                    switch (type) {
                        case 0:
                                TableTimeActivity activity = (TableTimeActivity) getActivity();
                                // Sends whole seconds since the epoch: 1,700,000,000,123 ms
                                // becomes 1,700,000,000.
                                activity.getData(date.getTime()/1000);
                            break;
                        case 1:
                            TeacherCourseActivity corseactivity = (TeacherCourseActivity) getActivity();
                            corseactivity.getdata(date.getTime()/1000);
                            break;
                    }
                }
                setCheckState(bean, position, date);
            }
        });
    }

    /**
     * 选中的日子变成选中状态
     *
     * @param position 当前选中的position
     * @param date     当前选中的date
     */
    private void setCheckState(DateBean bean, int position, Date date) {
        // Unchecks only the cell this instance last clicked, then checks the new one and redraws
        // the whole grid.
        if (lastPosition != -1) {
            calendarList.get(lastPosition).setCheck(false);
        }
        bean.setCheck(true);
        lastPosition = position;
        selectDate = date;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 3);
            name = bundle.getString("name");
        }
        // Seven columns put the week's seven days on one row.
        manager = new GridLayoutManager(getActivity(), 7);
        weekRl.setLayoutManager(manager);
        // initCalendar clears and refills this list, so it needs initView to have run first.
        calendarList = new ArrayList<DateBean>();
        presenter = new CirclePresenter(this);
    }

    @Override
    protected void initData() {
        initCalendar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_calendar;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //回归今天
        calendar = Calendar.getInstance();//回归今天
        if (selectDate != null) selectDate = null;
    }


    @Override
    public void showError(Exception e) {
        Toast.makeText(getActivity(), "数据加载失败！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getCircleData(CircleBean circleBean) {
        // The CircleBean is not read; the call only rebuilds the week and starts the course-date
        // request again.
        initCalendar();

    }
    public void getcircledata() {
        String token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        RetrofitHelper.getSingleRetrofit().create(Api.class)
                .getCircledata(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Cirledata>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Cirledata obj) {
                        if (obj.getState() == 0) {//请求失败

                        }
                        // Only state 1 changes anything; state 0 and network errors leave
                        // circleList as it was.
                        if (obj.getState() == 1) {
                            ArrayList<Cirledata.InfoBean.TimeBean> list = new ArrayList<Cirledata.InfoBean.TimeBean>();
                            list.addAll(obj.getInfo().getTime());
                            // Each courseTime must match yyyy-MM-dd and parses to local midnight
                            // of that day; an entry that fails is logged and skipped while the
                            // rest go on.
                            DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                            for (int i = 0; i < list.size(); i++) {
                                Date courseDate = null;
                                try {
                                    courseDate = dayFormat.parse(list.get(i).getCourseTime());
                                    circleList.add(courseDate);
                                    adapter.notifyDataSetChanged();

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    public void getteacherCircledata() {
        String token = SpfUtils.getSpfUtils(getContext()).getToken();
        RetrofitHelper.getSingleRetrofit().create(Api.class)
                .getTeacherCircledata(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Cirledata>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Cirledata obj) {
                        if (obj.getState() == 0) {//请求失败

                        }
                        if (obj.getState() == 1) {
                            ArrayList<Cirledata.InfoBean.TimeBean> list = new ArrayList<Cirledata.InfoBean.TimeBean>();
                            list.addAll(obj.getInfo().getTime());
                            DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                            // Cleared first so circleList holds only the days from the latest
                            // teacher response.
                            circleList.clear();
                            for (int i = 0; i < list.size(); i++) {
                                Date courseDate = null;
                                try {
                                    courseDate = dayFormat.parse(list.get(i).getCourseTime());
                                    circleList.add(courseDate);
                                    adapter.notifyDataSetChanged();

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }


}
