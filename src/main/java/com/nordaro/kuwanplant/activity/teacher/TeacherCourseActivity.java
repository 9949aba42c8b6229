/*
 * Shows a teacher's timetable for one day: a pager of 21 calendar pages above a list of that day's
 * lessons. initView builds the pages and starts a request for the current time. It then sets up
 * WeekUtils with the date label, pager and pages, and creates the list adapter over arrayList.
 * initdata fetches lessons for a time in seconds, then rewrites arrayList and switches between the
 * list and the empty-state image according to the reply; getdata exposes the same request
 * publicly. Tapping a lesson opens TeacherNumActivity with its course time id, and a login result
 * of 44 reloads using the current time.
 */
package com.nordaro.kuwanplant.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.fragment.CalendarFragment;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.activity.utils.WeekUtils;
import com.nordaro.kuwanplant.adapter.CalendarAdapter;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter2;
import com.nordaro.kuwanplant.adapter.VpAdapter;
import com.nordaro.kuwanplant.bean.TeacherCenterCourse;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeacherCourseActivity extends BaseActivity {



    @BindView(R.id.iv_zanwu)
    ImageView iv_zanwu;


    @BindView(R.id.date)
    TextView date;


    @BindView(R.id.rel_cander)
    ViewPager viewPager;


    @BindView(R.id.lv_kecheng)
    ListView lv_kecheng;


    /**
     * The 21 CalendarFragment pages created in initView, shared with VpAdapter and WeekUtils.
     */
    ArrayList<Fragment> fragments;
    CalendarAdapter adapter;

    /**
     * Index 10 is the middle of the 21 pages, leaving 10 on each side; it is handed to WeekUtils.
     */
    private int currentPosition = 10;
    private VpAdapter vpAdapter;
    private CustomBaseAdapter2<TeacherCenterCourse.InfoBean.CourseTimeBean> courseAdapter;
    /**
     * Backing list of courseAdapter, refilled in place by each reply so the adapter keeps the same
     * list object.
     */
    private ArrayList<TeacherCenterCourse.InfoBean.CourseTimeBean> arrayList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_course;

    }
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_Title)).setText("课程表");

        fragments = new ArrayList<>();
        for (int i = 0; i < 21; i++) {

            CalendarFragment calendarFragment = new CalendarFragment();
            Bundle bundle = new Bundle();
            // Every page gets the same type argument of 1.
            bundle.putInt("type", 1);
            calendarFragment.setArguments(bundle);
            fragments.add(calendarFragment);
        }

        Date date = new Date();
        // Converts milliseconds to whole seconds: 1234567 ms becomes 1234 s, because integer
        // division drops the remainder.
        long time = date.getTime() / 1000;
        // This can be issued before arrayList and courseAdapter exist. onNext is posted to the main
        // thread, which stays busy in initView until both are created.
        initdata(time);//课程接口

        vpAdapter = new VpAdapter(getSupportFragmentManager(), fragments);

        // this.date names the TextView field, since the local Date declared above shadows it.
        WeekUtils weekUtils = new WeekUtils(this.date, viewPager, fragments, currentPosition, vpAdapter);
        weekUtils.setWeek();
        arrayList = new ArrayList<TeacherCenterCourse.InfoBean.CourseTimeBean>();
        courseAdapter = new CustomBaseAdapter2<TeacherCenterCourse.InfoBean.CourseTimeBean>(arrayList, R.layout.teacher_course_item) {
            @Override
            public void bindView(ViewHolder holder, TeacherCenterCourse.InfoBean.CourseTimeBean obj, int position) {
                TextView tv_couseName = holder.getView(R.id.tv_couseName);
                TextView tv_couseNum = holder.getView(R.id.tv_couseNum);
                TextView tv_course_time = holder.getView(R.id.tv_course_time);
                TextView tv_shangkerenshu = holder.getView(R.id.tv_shangkerenshu);
                TextView tv_address = holder.getView(R.id.tv_address);
                tv_address.setText(obj.getAddress());
                tv_couseName.setText(obj.getCourseName());//课程名
                tv_course_time.setText(obj.getPerNodeTime());//上课时间
                // Each row shows the lesson's address, name and time, its head count with 人
                // appended, and its duration turned into text.
                tv_shangkerenshu.setText(obj.getNumber() + "人");//上课人数

                tv_couseNum.setText(obj.getCourseDuration() + "");//时长
            }
        };
        lv_kecheng.setAdapter(courseAdapter);
        lv_kecheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TeacherCourseActivity.this, TeacherNumActivity.class);
                // position indexes arrayList directly because the adapter is built on that same
                // list.
                intent.putExtra("courTimeId", arrayList.get(position).getCourTimeId());//课程ID
                startActivity(intent);
            }
        });


    }

    /**
     * Public entry that runs the same lesson request as initdata for the given time in seconds.
     */
    public void getdata(long time) {
        initdata(time);


    }

    private void initdata(long time) {

        //初始化课程表
        String token = SpfUtils.getSpfUtils(this).getToken();
        // observeOn comes before subscribeOn here, yet the request still runs on io and the
        // callbacks still arrive on the main thread, because subscribeOn applies wherever it sits
        // in the chain.
        RetrofitHelper.getSingleRetrofit().create(Api.class).getTecherCenterCorse(token, time).
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<TeacherCenterCourse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Like state 0: the lessons of the day shown before are not this day's.
                        iv_zanwu.setVisibility(View.VISIBLE);
                        lv_kecheng.setVisibility(View.GONE);
                        arrayList.clear();
                        courseAdapter.notifyDataSetChanged();
                        ToastView.show("网络异常，请稍后再试");
                    }

                    @Override
                    public void onNext(TeacherCenterCourse obj) {
                        // Login opens for a result, and onActivityResult reloads only on result
                        // code 44.
                        if (obj.getState() == -1) {

                            startActivityForResult(new Intent(TeacherCourseActivity.this,LoginActivity.class),1);

                        }
                        if (obj.getState() == 1) {
                            iv_zanwu.setVisibility(View.GONE);
                            lv_kecheng.setVisibility(View.VISIBLE);
                            // Old lessons are dropped before the new ones are added, so rows from
                            // an earlier reply are not kept alongside the new day's lessons.
                            if (arrayList.size() != 0) {
                                arrayList.clear();
                            }
                            if (obj.getInfo().getCourseTime().size() != 0) {
                                arrayList.addAll(obj.getInfo().getCourseTime());
                                courseAdapter.notifyDataSetChanged();
                            } else {
                                iv_zanwu.setVisibility(View.VISIBLE);
                                lv_kecheng.setVisibility(View.GONE);

                            }

                        }
                        if (obj.getState() == 0)

                        {
                            iv_zanwu.setVisibility(View.VISIBLE);
                            lv_kecheng.setVisibility(View.GONE);
                            arrayList.clear();
                            courseAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    @OnClick(R.id.ib_Back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_Back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads with the current time rather than the day last requested; requestCode is not
        // checked, so any result of 44 triggers this reload.
        if (resultCode==44){
            Date date = new Date();
            long  time = date.getTime()/1000;
            initdata(time);
        }

    }
}
