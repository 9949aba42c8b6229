/*
 * Shows a course schedule: a pager of 21 calendar pages on top and a list of course sessions
 * below, filled from the getCorse2 request, which takes the user token and a time in epoch
 * seconds. initView loads today's sessions through initdata, builds the pager and binds each list
 * row, whose buttons open teacher, course and organization screens. Tapping a review button stores
 * that session's day in time and sets state to 3, so the next onRestart reloads that day through
 * getData. A state of -1 from the first load opens the login screen, and a result code of 44 from
 * it reloads with the new token.
 */
package com.nordaro.kuwanplant.activity.kechenbiao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.fragment.CalendarFragment;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.activity.utils.WeekUtils;
import com.nordaro.kuwanplant.activity.workandcourse.AllCourseActivity;
import com.nordaro.kuwanplant.adapter.CalendarAdapter;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter2;
import com.nordaro.kuwanplant.adapter.VpAdapter;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.BaseBean;
import com.nordaro.kuwanplant.bean.CorseBean;
import com.nordaro.kuwanplant.bean.OrginBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TableTimeActivity extends BaseActivity implements View.OnClickListener {
    CalendarAdapter adapter;
    ArrayList<Fragment> fragments;
    private List<BaseBean> calendarList;
    private VpAdapter vpAdapter;
    @BindView(R.id.ib_Back)
    ImageButton ib_Back;
    @BindView(R.id.tv_action)
    TextView tv_action;
    @BindView(R.id.tv_Title)
    TextView tv_Title;
    @BindView(R.id.rel_cander)
    ViewPager viewPager;
    @BindView(R.id.list_couse)
    ListView list_couse;
    @BindView(R.id.date)
    TextView date;
    /**
     * Backing list for the course adapter; it is cleared and refilled in place, never replaced, so
     * the adapter built over it always sees the current rows.
     */
    ArrayList<CorseBean.InfoBean.CourseTimeBean> arrayList=new ArrayList<>();
    private CustomBaseAdapter2<CorseBean.InfoBean.CourseTimeBean> customBaseAdapter;
    private ImageView iv_cousePic;
    /**
     * These view fields are reassigned on every bindView call, so they only hold the views of the
     * row bound last; the click listeners read row data from arrayList rather than from these
     * fields.
     */
    private TextView tv_time,tv_couseName,tv_couseNum,tv_address,tv_teacher,tv_start_endname;
    private Button btn_teachercomit,btn_jiaochengcomit,btn_jigoucomit;
    private ImageView iv,iv_zanwu;
    /**
     * Starting page index handed to WeekUtils; with 21 pages numbered 0 to 20, index 10 is the
     * middle one.
     */
    private int currentPosition=10;
    private List<Date> dayList;
    /**
     * Set to 3 when a review button is tapped or the organization lookup succeeds, and checked in
     * onRestart; 3 is the only value this class assigns, so once set, every later restart reloads.
     */
    private int state;
    /**
     * Login token from shared preferences, sent with every request; it is re-read on restart and
     * after a login result.
     */
    private String token;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-read before the reload below so getData sends whatever token is stored at this
        // moment.
        token = SpfUtils.getSpfUtils(this).getToken();
        // Reloads only after a review button set state to 3, using the day in seconds those
        // buttons stored in time.
        if (state==3){
            getData(time);
        }
    }

    @Override
    protected void initView() {
        SpfUtils sp = new SpfUtils(TableTimeActivity.this);
        token = sp.getToken();
        tv_action.setText("查看全部");
        tv_action.setVisibility(View.VISIBLE);
        tv_action.setOnClickListener(this);
        ib_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This starts the request before customBaseAdapter is assigned below; the callbacks are
        // delivered through the main-thread scheduler, so when initView runs on the main thread
        // they cannot run until this method has returned and the adapter exists.
        initdata();
            tv_Title.setText("课程表");
        fragments = new ArrayList<>();
        // iv_zanwu has no binding annotation, so it is looked up by id here; it is the image shown
        // in place of the list when there are no sessions.
        iv_zanwu = (ImageView) findViewById(R.id.iv_zanwu);
        // Every one of the 21 pages is a CalendarFragment given type 0 in its arguments.
        for (int i = 0; i < 21; i++) {
            CalendarFragment calendarFragment = new CalendarFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            calendarFragment.setArguments(bundle);
            fragments.add(calendarFragment);
        }
        vpAdapter = new VpAdapter(getSupportFragmentManager(), fragments);
        // The pager adapter must exist before this point because WeekUtils takes it as an argument
        // together with the date label, pager, pages and start index.
        WeekUtils weekUtils = new WeekUtils(date,viewPager,fragments,currentPosition,vpAdapter);
        weekUtils.setWeek();
        // Binds one course session per row; the listeners below capture position and call
        // arrayList.get(position) when clicked, so a click reads whatever item sits at that index
        // at that moment.
        customBaseAdapter = new CustomBaseAdapter2<CorseBean.InfoBean.CourseTimeBean>(arrayList, R.layout.couse_list_item) {
            @Override
            public void bindView(ViewHolder holder, CorseBean.InfoBean.CourseTimeBean obj, int position) {
                RelativeLayout rll= (RelativeLayout) holder.getView(R.id.rll);
                holder.getView(R.id.view_line);
                RelativeLayout rll3= (RelativeLayout) holder.getView(R.id.rll3);
                iv=holder.getView(R.id.iv_end);
                iv_cousePic= holder.getView(R.id.iv_CousePic);
                tv_time = (TextView) holder.getView(R.id.tv_time);
                tv_couseName = (TextView) holder.getView(R.id.tv_couseName);
                tv_couseNum = (TextView) holder.getView(R.id.tv_couseNum);
                tv_address = (TextView) holder.getView(R.id.tv_address);
                tv_teacher = (TextView) holder.getView(R.id.tv_teacher);
                btn_teachercomit= holder.getView(R.id.btn_teachercomit);
                btn_jiaochengcomit= holder.getView(R.id.btn_jiaochengcomit);
                btn_jigoucomit= holder.getView(R.id.btn_jigoucomit);
                tv_start_endname= holder.getView(R.id.tv_start_endname);

                // An overdue value of 0 shows iv and rll; any other value hides both.
                if (obj.getOverdue()==0){
                    iv.setVisibility(View.VISIBLE);
                    rll.setVisibility(View.VISIBLE);
                }else {
                    iv.setVisibility(View.GONE);
                    rll.setVisibility(View.GONE);
                }
                // An endElement value of 0 hides btn_jigoucomit; any other value shows it.
                if (obj.getEndElement()==0){
                    btn_jigoucomit.setVisibility(View.GONE);
                }else {
                    btn_jigoucomit.setVisibility(View.VISIBLE);
                }
                tv_couseNum.setText("上课人数：" + obj.getNumber() + "人");
                tv_couseName.setText("课程：" + obj.getCourseName());
                tv_time.setText(obj.getCourseTime());
                tv_start_endname.setText(obj.getBeginCourseTime()+"-"+obj.getEndCourseTime());
                tv_address.setText("地址：" + obj.getAddress());
                tv_teacher.setText(obj.getTeacherName());
                // Glide loads the teacher picture into the row image and falls back to the
                // zanweitu drawable if loading fails.
                Glide.with(TableTimeActivity.this).load(obj.getTeacherPicture()).error(R.drawable.zanweitu).into(iv_cousePic);
                iv_cousePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(TableTimeActivity.this,TeacherInfoActivity.class);
                        intent.putExtra("teacherId",arrayList.get(position).getTeacherId());
                        startActivity(intent);
                    }
                });
                btn_teachercomit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the session's day as epoch seconds: the yyyy-MM-dd text parses to
                        // midnight in the device's default time zone, and dividing getTime()
                        // milliseconds by 1000 gives seconds, e.g. 1,500,000,000,000 ms becomes
                        // 1,500,000,000. If parsing fails, time keeps its previous value (0 before
                        // any successful parse).
                        state=3;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try{
                            Date courseDate = format.parse(arrayList.get(position).getCourseTime());
                            time= courseDate.getTime()/1000;
                        }catch (ParseException e){
                            e.printStackTrace();
                        }
                        Intent teacherintent=new Intent(TableTimeActivity.this,TeacherEstimateActivity.class);
                        Bundle bundle=new Bundle();
                        // The session is put in a Bundle under "list", and that Bundle goes in as
                        // the extra "list", so the receiver must read the extra as a Bundle first.
                        bundle.putSerializable("list",arrayList.get(position));
                        teacherintent.putExtra("list",bundle);
                        startActivity(teacherintent);
                    }
                });

                btn_jiaochengcomit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        state=3;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try{
                            Date courseDate = format.parse(arrayList.get(position).getCourseTime());
                            time= courseDate.getTime()/1000;
                        }catch (ParseException e){
                            e.printStackTrace();
                        }
                        Intent intent=new Intent(TableTimeActivity.this,CourseActivity.class);
                        // CourseActivity is also opened by the organization path below, which
                        // passes a different "data" value.
                        intent.putExtra("data","教程");
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("list",arrayList.get(position));
                        intent.putExtra("list",bundle);
                        startActivity(intent);
                    }
                });
                btn_jigoucomit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fetches organization info for the row's teacher id before anything
                        // opens; only a reply with state 1 opens a screen and updates state and
                        // time, while a failed request or any other state leaves everything
                        // unchanged.
                        RetrofitHelper.getSingleRetrofit()
                                .create(Api.class)
                                .getOrginInfo(token,arrayList.get(position).getTeacherId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<OrginBean>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(OrginBean orginBean) {
                                        if (orginBean.getState()==0){
                                        }
                                        if (orginBean.getState()==1){
                                            state=3;
                                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                            try{
                                                Date courseDate = format.parse(arrayList.get(position).getCourseTime());
                                                time= courseDate.getTime()/1000;
                                            }catch (ParseException e){
                                                e.printStackTrace();
                                            }
                                            Intent intent=new Intent(TableTimeActivity.this,CourseActivity.class);
                                            intent.putExtra("data","机构");
                                            // Unlike the other two paths, the serialized extra
                                            // here is the fetched organization info rather than
                                            // the session, so the session's time id and its
                                            // organization-comment values are sent as separate
                                            // extras.
                                            intent.putExtra("courTimeId",arrayList.get(position).getCourTimeId());
                                            intent.putExtra("IsCommentScho",arrayList.get(position).getIsCommentScho());
                                            intent.putExtra("CommentSchoId",arrayList.get(position).getCommentSchoId());
                                            Bundle bundle=new Bundle();
                                            bundle.putSerializable("list",orginBean.getInfo());
                                            intent.putExtra("list",bundle);
                                            startActivity(intent);
                                        }

                                    }
                                });

                    }
                });
                // Each comment flag only picks the background: 0 gives the background color and
                // any other value gives colorPrimary; in every case the button stays enabled and
                // clickable.
                if (obj.getIsCommentTeacher()==0){
                    btn_teachercomit.setEnabled(true);
                    btn_teachercomit.setClickable(true);
                    btn_teachercomit.setBackgroundColor(getResources().getColor(R.color.background));
                }else {
                    btn_teachercomit.setClickable(true);
                    btn_teachercomit.setEnabled(true);
                    btn_teachercomit.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
                if (obj.getIsCommentCourse()==0){
                    btn_jiaochengcomit.setEnabled(true);
                    btn_jiaochengcomit.setClickable(true);
                    btn_jiaochengcomit.setBackgroundColor(getResources().getColor(R.color.background));
                }else {
                    btn_jiaochengcomit.setEnabled(true);
                    btn_jiaochengcomit.setClickable(true);
                    btn_jiaochengcomit.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
                if (obj.getIsCommentScho()==0){
                    btn_jigoucomit.setEnabled(true);
                    btn_jigoucomit.setClickable(true);
                    btn_jigoucomit.setBackgroundColor(getResources().getColor(R.color.background));

                }else {
                    btn_jigoucomit.setEnabled(true);
                    btn_jigoucomit.setClickable(true);
                    btn_jigoucomit.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
                // Tapping the rll3 area opens the course detail with the row's course,
                // schedule-time and teacher ids.
                rll3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(TableTimeActivity.this,CorseInfoActivity.class);
                        intent.putExtra("data","kechengbiao");
                        intent.putExtra("corseId",arrayList.get(position).getCourseId());
                        intent.putExtra("schtimeId",arrayList.get(position).getSchtimeId());
                        intent.putExtra("teacherId",arrayList.get(position).getTeacherId());
                        startActivity(intent);
                    }
                });

            }
        };
        list_couse.setAdapter(customBaseAdapter);
    }
    private long  time;
    /**
     * Loads sessions for the given time in epoch seconds; state 1 replaces the list contents and
     * shows the list, state 0 shows the empty image, and other states or errors change nothing.
     */
    public void getData(long date){
        RetrofitHelper.getSingleRetrofit()
                .create(Api.class)
                .getCorse2(token,date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CorseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CorseBean corseBean) {
                        if (corseBean.getState()==1){
                            // Clearing and refilling keeps the same list instance that the adapter
                            // was built over.
                            arrayList.clear();
                            arrayList.addAll(corseBean.getInfo().getCourseTime());
                            list_couse.setVisibility(View.VISIBLE);
                            iv_zanwu.setVisibility(View.GONE);
                            customBaseAdapter.notifyDataSetChanged();
                        }
                        if (corseBean.getState()==0){
                            iv_zanwu.setVisibility(View.VISIBLE);
                            list_couse.setVisibility(View.GONE);

                        }
                    }
                });

    }
    String lasttoken;
    /**
     * Loads sessions for the current moment in epoch seconds. Unlike getData, it opens the login
     * screen on state -1 with request code 1, and the result comes back in onActivityResult; its
     * state 1 branch refills the list without changing which view is visible.
     */
    private void initdata() {
        Date date = new Date();
        long time =date.getTime()/1000;
        RetrofitHelper.getSingleRetrofit()
                .create(Api.class)
                .getCorse2(token,time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CorseBean>() {

                    @Override
                    public void onCompleted() {
                        // The adapter is notified again on completion, after onNext has already
                        // done so when the state was 1.
                        customBaseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CorseBean corseBean) {
                        if (corseBean .getState()==1 ) {
                            if (arrayList.size() != 0){
                                arrayList.clear();
                            }
                            arrayList.addAll(corseBean.getInfo().getCourseTime());
                            customBaseAdapter.notifyDataSetChanged();
                        }
                        if (corseBean.getState()==-1){
                            startActivityForResult(new Intent(TableTimeActivity.this, LoginActivity.class),1);
                        }
                        if (corseBean.getState()==0){
                            iv_zanwu.setVisibility(View.VISIBLE);
                            list_couse.setVisibility(View.GONE);

                        }

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_table_time;
    }

    @Override
    public void onClick(View v) {
        // Only tv_action is registered with this listener; it opens the full course list with the
        // "data" extra set to "all".
        switch (v.getId()){
            case R.id.tv_action:
                Intent allintent=new Intent(TableTimeActivity.this,AllCourseActivity.class);
                allintent.putExtra("data","all");
                startActivity(allintent);
                break;
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On result code 44, the token is re-read from preferences through the application context
        // and today's sessions are loaded again.
        if (resultCode==44) {
            token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
            initdata();
        }
        // Backing out of login without a result shows the empty image.
        if (resultCode==RESULT_CANCELED){
            iv_zanwu.setVisibility(View.VISIBLE);
            list_couse.setVisibility(View.GONE);
        }
    }

}
