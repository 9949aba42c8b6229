/*
 * Lists course sessions and links each row to related screens. onCreateView builds the list field,
 * starts initdata and installs an adapter over that list. initdata fetches the sessions with the
 * stored token and refills the list on the main thread, or shows the placeholder image when there
 * are none. The state field remembers the last outcome: after a successful load onStart reloads,
 * while a login redirect leaves the reload to onActivityResult. Each row opens teacher details,
 * course details, work submission or the evaluation screen, depending on what was tapped and on
 * the row's flags.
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

public class AllCourseFragment extends BaseFragment {

    private ListView lv_allcourse;

    private ImageView no_end_couse;

    private CustomBaseAdapter2<MineCorseBean.InfoBean.CourseTimeBean> adapter;
    private ArrayList<MineCorseBean.InfoBean.CourseTimeBean> list;

    private RelativeLayout rll;

    /**
     * Holds 0 before any response, 3 after a state-1 response, and 2 after a -1 response that sent
     * the user to login; only 3 makes onStart reload.
     */
    private int state;

    @Override
    public void onStart() {
        super.onStart();
        // On first display onCreateView has already called initdata and state is still 0 until the
        // response arrives, so this skips a duplicate load. On a later return, for example back
        // from MyWorkActivity, state 3 refreshes the list.
        if (state == 3)
            initdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_course, container, false);
        lv_allcourse = (ListView) view.findViewById(R.id.lv_allcourse);
        no_end_couse = (ImageView) view.findViewById(R.id.no_end_couse);
        // list exists before initdata runs and is handed to the adapter below. initdata starts
        // before adapter is assigned, but its response reaches onNext through the main-thread
        // scheduler only after this method returns, so adapter is set by then.
        list = new ArrayList<>();
        initdata();
        adapter = new CustomBaseAdapter2<MineCorseBean.InfoBean.CourseTimeBean>(list, R.layout.couse_list_item) {
            @Override
            public void bindView(ViewHolder holder, MineCorseBean.InfoBean.CourseTimeBean obj, final int position) {
                btn_comitwork = (Button) holder.getView(R.id.btn_jiaochengcomit);
                btn_chakanpingjia = (Button) holder.getView(R.id.btn_jigoucomit);
                // btn_jigoucomit is hidden in every row of this list.
                btn_chakanpingjia.setVisibility(View.GONE);
                btn_answer = (Button) holder.getView(R.id.btn_teachercomit);
                iv_end = (ImageView) holder.getView(R.id.iv_end);
                rll = (RelativeLayout) holder.getView(R.id.rll);
                CircleImageView iv_CousePic = (CircleImageView) holder.getView(R.id.iv_CousePic);
                iv_CousePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(getActivity(), TeacherInfoActivity.class);
                        intent.putExtra("teacherId",list.get(position).getTeacherId());
                        startActivity(intent);
                        // Opening teacher details also finishes the host activity, so going back
                        // from there does not return to this list.
                        getActivity().finish();
                    }
                });
                RelativeLayout rll3= (RelativeLayout) holder.getView(R.id.rll3);
                rll3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int  corseid = list.get(position).getCourseId();
                        Intent intent = new Intent(getContext(), CorseInfoActivity.class);
                        // CorseInfoActivity receives the fixed marker "kechengbiao" in "data",
                        // plus the teacher, course and schedule ids of this row.
                        intent.putExtra("data", "kechengbiao");
                        intent.putExtra("teacherId", list.get(position).getTeacherId());
                        intent.putExtra("corseId",corseid);
                        intent.putExtra("schtimeId", list.get(position).getSchtimeId());
                        startActivity(intent);

                    }
                });
                Glide.with(getContext()).load(obj.getTeacherPicture()).error(R.drawable.zanweitu_1).into(iv_CousePic);
                TextView tv_teacher = (TextView) holder.getView(R.id.tv_teacher);
                tv_teacher.setText(obj.getTeacherName());
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                tv_time.setText(obj.getCourseTime());
                TextView tv_couseName = (TextView) holder.getView(R.id.tv_couseName);
                tv_couseName.setText("课程：" + obj.getCourseName());
                TextView tv_couseNum = (TextView) holder.getView(R.id.tv_couseNum);
                TextView tv_address = (TextView) holder.getView(R.id.tv_address);
                tv_address.setText("地址：" + obj.getAddress());
                tv_couseNum.setText("上课人数：" + obj.getNumber() + "人");
                btn_answer.setText("查看评价");
                btn_comitwork.setText("提交作业");
                // isCommentStu 1 paints this button with the background colour and any other value
                // with colorPrimary; the tap handler below branches on the same value.
                if (obj.getIsCommentStu()==1){
                 btn_answer.setBackgroundColor(getResources().getColor(R.color.background));
               }else{
                    btn_answer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
               }
                // Here the colours are reversed: isSubmit 1 gives colorPrimary and any other value
                // the background colour.
                if (obj.getIsSubmit()==1){
                    btn_comitwork.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }else{
                    btn_comitwork.setBackgroundColor(getResources().getColor(R.color.background));
                }
                // overdue 0 shows the iv_end mark and the rll section; any other value hides both
                // with GONE.
                if (obj.getOverdue() == 0) {
                    iv_end.setVisibility(View.VISIBLE);
                    rll.setVisibility(View.VISIBLE);
                } else {
                    iv_end.setVisibility(View.GONE);
                    rll.setVisibility(View.GONE);
                }
                btn_comitwork.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only isSubmit 0 stops at a toast; every other value opens MyWorkActivity
                        // with this row's courTimeId, studentId and schtimeid.
                        if (obj.getIsSubmit()==0){
                            ToastView.show("已经提交过作业了");
                        }else {
                            Intent i=new Intent(getContext(), MyWorkActivity.class);
                            i.putExtra("courTimeId",list.get(position).getCourTimeId());
                            i.putExtra("studentId",list.get(position).getStudentId());
                            i.putExtra("schtimeid",list.get(position).getSchtimeId());
                            startActivity(i);
                        }
                    }
                });
                btn_answer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isCommentStu 1 stops at a toast; otherwise MyPingJiaActivity gets this
                        // row's courTimeId and studentId, the two extras it reads.
                        if(obj.getIsCommentStu()==1){
                            ToastView.show("老师还未对该课程进行评价!");
                        }else {
                        Intent intent=new Intent(getContext(),MyPingJiaActivity.class);
                        intent.putExtra("courTimeId",list.get(position).getCourTimeId());
                        intent.putExtra("studentId",list.get(position).getStudentId());
                        startActivity(intent);
                        }

                    }
                });
            }
        };
        lv_allcourse.setAdapter(adapter);
        return view;
    }


    private void initdata() {
        // The dialog is closed in onNext or onError, whichever the request ends with.
        showProgressDialog("正在加载");
        String token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.teacherCorse(token, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MineCorseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(MineCorseBean obj) {
                        dismissProgressDialog();
                        // State 1 first assumes an empty result and shows the placeholder, then
                        // swaps to the list when courseTime has entries. With an empty result the
                        // old entries stay in list, hidden along with the ListView.
                        if (obj.getState() == 1) {
                            state = 3;
                            no_end_couse.setVisibility(View.VISIBLE);
                            lv_allcourse.setVisibility(View.GONE);
                            if (obj.getInfo().getCourseTime().size() != 0) {
                                no_end_couse.setVisibility(View.GONE);
                                lv_allcourse.setVisibility(View.VISIBLE);
                                // The list object passed to the adapter is refilled rather than
                                // reassigned, then notifyDataSetChanged redraws the rows.
                                list.clear();
                                list.addAll(obj.getInfo().getCourseTime());
                                adapter.notifyDataSetChanged();
                            }
                        }
                        if (obj.getState() == 0) {
                           no_end_couse.setVisibility(View.VISIBLE);
                            lv_allcourse.setVisibility(View.GONE);
                        }
                        if (obj.getState()==-1){
                            // State 2 keeps onStart from reloading on the return from login; the
                            // reload comes from onActivityResult instead.
                            state=2;
                            startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
                        }
                    }
                });

    }
    private Button btn_comitwork;
    private Button btn_answer;
    private Button btn_chakanpingjia;
    private ImageView iv_end;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; only resultCode 44 reloads.
        if (resultCode==44)
            initdata();
    }
}
