/*
 * Lists the students of one lesson time with their picture, name and review state, and opens a
 * review screen for a tapped student. initView reads courTimeId from the intent, starts the
 * request, then builds the list adapter over arrayList. initdata sends the token and courTimeId
 * off the main thread and handles the reply on it: -1 asks for login, 0 toasts the server message,
 * and 1 stores the returned course time id and refills the list. A login result of 44 reloads the
 * list.
 */
package com.nordaro.kuwanplant.activity.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter2;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.TeacherNumInfo;
import com.nordaro.kuwanplant.view.CircleImageView;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeacherNumActivity extends BaseActivity {



    private CustomBaseAdapter2<TeacherNumInfo.InfoBean.StudentBean> adapter;
    private ArrayList<TeacherNumInfo.InfoBean.StudentBean> arrayList;
    /**
     * Taken from the intent extra courTimeId, falling back to 0 when the extra is absent.
     */
    private int courTimeId;
    private String  token;
    /**
     * Set only from a state-1 reply, the same reply that fills arrayList, so it is already set
     * before any row can be tapped.
     */
    private int replyCourTimeId;

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_num;
    }


    @Override
    protected void initView() {
        courTimeId = getIntent().getIntExtra("courTimeId", 0);
        // The request may start before arrayList and adapter exist; its callbacks are posted to
        // the main thread, which is still running initView until both are created.
        initdata();
        ((TextView) findViewById(R.id.tv_Title)).setText("课程评价");
        ListView lv_student = (ListView) findViewById(R.id.lv_student);
        arrayList = new ArrayList<TeacherNumInfo.InfoBean.StudentBean>();
        adapter = new CustomBaseAdapter2<TeacherNumInfo.InfoBean.StudentBean>(arrayList, R.layout.student_item) {
            @Override
            public void bindView(ViewHolder holder, TeacherNumInfo.InfoBean.StudentBean obj, int position) {
               CircleImageView civ_student_pic = holder.getView(R.id.civ_student_pic);
                TextView  tv_student_name= holder.getView(R.id.tv_student_name);
                TextView   tv_student_pingjia_state=holder.getView(R.id.tv_student_pingjia_state);
              
                // A failed picture load shows the zanweitu_1 drawable instead.
                Glide.with(TeacherNumActivity.this).load(obj.getStudentPicture()).error(R.drawable.zanweitu_1).into(civ_student_pic);
                tv_student_name.setText(obj.getStudentName());
                // An isCommentStu of 0 shows 已评价, and any other value shows 未评价.
                if (obj.getIsCommentStu()==0) {
                    tv_student_pingjia_state.setText("已评价");
                }else {
                    tv_student_pingjia_state.setText("未评价");
                }
            }
        };
        lv_student.setAdapter(adapter);
        lv_student.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TeacherNumActivity.this,StudentPingjiaActivity.class);
                // type carries the raw isCommentStu value and queqin the ifAbsence value of the
                // tapped student.
                intent.putExtra("type",arrayList.get(position).getIsCommentStu());
                intent.putExtra("queqin",arrayList.get(position).getIfAbsence());
                intent.putExtra("pic",arrayList.get(position).getStudentPicture());
                intent.putExtra("name",arrayList.get(position).getStudentName());
                intent.putExtra("id",arrayList.get(position).getStudentId());
                // Passes replyCourTimeId from the response rather than the intent's courTimeId.
                intent.putExtra("courTimeId",replyCourTimeId);
                startActivity(intent);
            }
        });
    }



    private void initdata() {
        showProgressDialog("正在加载");
        token = SpfUtils.getSpfUtils(this).getToken();
          // The request sends courTimeId as read in initView; replyCourTimeId from the reply is
          // what the review screen later receives.
          RetrofitHelper.getSingleRetrofit().create(Api.class).getStudentinum(token, courTimeId).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TeacherNumInfo>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();

            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ToastView.show("网络异常，请稍后再试");
            }

            @Override
            public void onNext(TeacherNumInfo obj) {
                // Dismissed before branching, so every state, including ones not handled below,
                // closes the dialog.
                dismissProgressDialog();
                if (obj.getState() == -1) {
                    startActivityForResult(new Intent(TeacherNumActivity.this,LoginActivity.class),1);
                }
                if (obj.getState()==0) {
                      ToastView.show(obj.getInfo().getMessage());
               }
                if (obj.getState()==1){
                    // Clearing first lets a reload after login replace the earlier students
                    // instead of appending to them.
                    arrayList.clear();
                    replyCourTimeId=obj.getInfo().getCourTimeId();
                    if (obj.getInfo().getStudent().size()!=0){
                        arrayList.addAll(obj.getInfo().getStudent());
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    /**
     * The annotation binds only the back button to this handler, so no other id reaches the
     * switch.
     */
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
        // Result code 44 re-reads the token and reloads the students. RESULT_CANCELED only
        // shows a toast.
        if (resultCode==44) {
            token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
            initdata();
        }
        if (resultCode==RESULT_CANCELED) {
            ToastView.show("该功能需要登录才能使用");
        }
    }

}
