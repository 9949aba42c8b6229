/*
 * Loads the user's course sessions from the server with the stored token and lists them, or shows
 * an empty-state image when there are none. onCreateView finds the views, starts the request and
 * builds the row adapter. Each row's buttons and areas open homework submission, the teacher's
 * comments, the teacher profile or the course details. The response's state field decides the
 * screen: 1 fills the list, 0 shows the empty image, and -1 opens login for a result, where result
 * code 44 triggers a reload. The state field makes onStart fetch again on later starts once a load
 * has succeeded.
 */
package com.nordaro.kuwanplant.activity.workandcourse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.fragment.BaseFragment;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.kechenbiao.CorseInfoActivity;
import com.nordaro.kuwanplant.activity.kechenbiao.TeacherInfoActivity;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.activity.workandcourse.MyPingJiaActivity;
import com.nordaro.kuwanplant.activity.workandcourse.MyWorkActivity;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter2;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.MineCorseBean;
import com.nordaro.kuwanplant.view.CircleImageView;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EndCourseFragment extends BaseFragment {

    private ImageView iv_nocourse;

    private CustomBaseAdapter2<MineCorseBean.InfoBean.CourseTimeBean> adapter;
    private ListView lv_end;
    private ArrayList<MineCorseBean.InfoBean.CourseTimeBean> list;
    private Button btn_comitwork;
    private Button btn_chakanpingjia;
    private Button btn_answer;
    /**
     * 0 until a response arrives, 3 after a state 1 response and 2 after a state -1 response; only
     * 3 makes onStart reload.
     */
    int state;

    @Override
    public void onStart() {
        super.onStart();
        // The first onStart comes after onCreateView has already called initdata, and state is
        // still 0 then, so there is no second request; later starts refresh the list.
        if (state==3){
            initdata();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view  = inflater.inflate(R.layout.fragment_end_course, container, false);
        lv_end = (ListView) view.findViewById(R.id.lv_end);
        iv_nocourse = (ImageView) view.findViewById(R.id.iv_nocourse);
        // This runs before list and adapter are created. That works because the response is posted
        // to the main thread and is handled only after onCreateView returns, so onNext always
        // finds both.
        initdata();
        list = new ArrayList<>();
        adapter = new CustomBaseAdapter2<MineCorseBean.InfoBean.CourseTimeBean>(list,R.layout.couse_list_item) {
            @Override
            public void bindView(final ViewHolder holder, final MineCorseBean.InfoBean.CourseTimeBean obj, final  int position) {
                // These fields are overwritten on every bind, so outside bindView they refer to
                // the buttons of whichever row was bound last; the listeners below rely on obj and
                // position instead.
                btn_comitwork = holder.getView(R.id.btn_jiaochengcomit);
                btn_chakanpingjia = holder.getView(R.id.btn_jigoucomit);
                btn_answer = holder.getView(R.id.btn_teachercomit);
                btn_answer.setText("查看评价");
                btn_chakanpingjia.setVisibility(View.GONE);
                btn_comitwork.setText("提交作业");
                CircleImageView iv_CousePic = holder.getView(R.id.iv_CousePic);
                Glide.with(EndCourseFragment.this.getContext()).load(obj.getTeacherPicture()).error(R.drawable.zanweitu_1).into(iv_CousePic);
                TextView tv_teacher = holder.getView(R.id.tv_teacher);
                tv_teacher.setText(obj.getTeacherName());
                TextView tv_time = holder.getView(R.id.tv_time);
                tv_time.setText(obj.getCourseTime());
                TextView tv_couseName = holder.getView(R.id.tv_couseName);
                tv_couseName.setText("课程："+obj.getCourseName());
                TextView tv_couseNum = holder.getView(R.id.tv_couseNum);
                TextView tv_address = holder.getView(R.id.tv_address);
                tv_address.setText("地址："+obj.getAddress());
                tv_couseNum.setText("上课人数："+obj.getNumber()+"人");

                btn_answer.setText("查看评价");
                btn_comitwork.setText("提交作业");
                // The flag controls both the button color here and the click behaviour below: 1
                // means no comment yet and shows a toast, any other value opens MyPingJiaActivity.
                if (obj.getIsCommentStu() ==1){
                    btn_answer.setBackgroundColor(getResources().getColor(R.color.background));
                }else {
                    btn_answer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                // The color follows the same flag the click handler checks: 1 opens MyWorkActivity
                // with the primary color, 0 shows the already-submitted toast with the background
                // color.
                if(obj.getIsSubmit()==1){
                    btn_comitwork.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }else{
                    btn_comitwork.setBackgroundColor(getResources().getColor(R.color.background));
                }

                btn_comitwork.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //是否有提交作业的权限，没有就给出提示！，有就能进入没提交过作业的界面！
                        if(obj.getIsSubmit()==0){
                            ToastView.show("已经提交过作业啦");
                        }else {
                            Intent i = new Intent(EndCourseFragment.this.getContext(), MyWorkActivity.class);
                            // The receiving screens read these exact keys; note "schtimeid" here
                            // against "schtimeId" for the course detail screen.
                            i.putExtra("courTimeId", list.get(position).getCourTimeId());
                            i.putExtra("studentId", list.get(position).getStudentId());
                            i.putExtra("schtimeid", list.get(position).getSchtimeId());
                            startActivity(i);
                        }
                    }
                });

                btn_answer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(obj.getIsCommentStu()==1){
                            ToastView.show("老师还未对该课程进行评价!");
                        }else {
                            Intent intent  = new Intent(EndCourseFragment.this.getContext(), MyPingJiaActivity.class);
                            intent.putExtra("courTimeId", list.get(position).getCourTimeId());
                            intent.putExtra("studentId", list.get(position).getStudentId());
                            startActivity(intent);
                        }
                    }
                });

                iv_CousePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(EndCourseFragment.this.getActivity(), TeacherInfoActivity.class);
                        intent.putExtra("teacherId", list.get(position).getTeacherId());
                        startActivity(intent);
                        // Finishes the host activity after launching, so Back from the teacher
                        // page does not return to this list.
                        getActivity().finish();
                    }
                });

                RelativeLayout rll3 = holder.getView(R.id.rll3);
                rll3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到课程详情
                        int corseid = list.get(position).getCourseId();
                        Intent intent = new Intent(EndCourseFragment.this.getContext(),CorseInfoActivity.class);
                        // Passes a fixed marker string under "data" together with the ids that
                        // CorseInfoActivity receives.
                        intent.putExtra("data", "kechengbiao");
                        intent.putExtra("teacherId", list.get(position).getTeacherId());
                        intent.putExtra("corseId", corseid);
                        intent.putExtra("schtimeId", list.get(position).getSchtimeId());
                        startActivity(intent);
                    }
                });
            }
        };
        lv_end.setAdapter(adapter);
        return view;
    }

    /**
     * Shows the progress dialog, reads the token from preferences and requests the course list on
     * an IO thread, handling the result on the main thread. The dialog is dismissed in onNext and
     * onError, not in onCompleted.
     */
    private void initdata() {
        showProgressDialog("正在加载");
        String token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.teacherCorse(token,0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MineCorseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(MineCorseBean mineCorseBean) {
                dismissProgressDialog();
                if(mineCorseBean.getState()==1){
                    state =3;
                    // The empty image is shown first and swapped for the list only when the
                    // returned session list is non-empty.
                    iv_nocourse.setVisibility(View.VISIBLE);
                    lv_end.setVisibility(View.GONE);
                    if (mineCorseBean.getInfo().getCourseTime().size()==0){

                    }else {
                        iv_nocourse.setVisibility(View.GONE);
                        lv_end.setVisibility(View.VISIBLE);
                        // Clearing before adding replaces the previous contents, so a reload from
                        // onStart or after login does not duplicate rows.
                        list.clear();
                        list.addAll(mineCorseBean.getInfo().getCourseTime());
                        adapter.notifyDataSetChanged();
                    }
                }
                if(mineCorseBean.getState()==0){
                    iv_nocourse.setVisibility(View.VISIBLE);
                    lv_end.setVisibility(View.GONE);
                }
                if(mineCorseBean.getState()==-1){
                    state =2;
                    Intent intent  = new Intent(getContext(),LoginActivity.class);
                    // Request code 1 is not checked in onActivityResult; any result with code 44
                    // reloads.
                    startActivityForResult(intent,1);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 44 reloads the data. state is 2 after a login redirect, so onStart does
        // not reload in its place.
        if(resultCode ==44){
            initdata();
        }
    }
}
