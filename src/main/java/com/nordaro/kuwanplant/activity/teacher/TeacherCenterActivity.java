/*
 * Shows a teacher's summary: student count, total hours, lesson count, name and picture. initView
 * wires the back button and title and caches the text and image views. It then calls initdata,
 * which reads the stored token and sends one request off the main thread. The reply is handled on
 * the main thread and branches on its state: -1 asks for login, 0 toasts the server message, and 1
 * fills the views. onActivityResult can rerun initdata after login, and onDestroy cancels the
 * latest request through the shared subscription field.
 */
package com.nordaro.kuwanplant.activity.teacher;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.bean.TeacherCenter;
import com.nordaro.kuwanplant.view.CircleImageView;
import com.nordaro.kuwanplant.view.ToastView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeacherCenterActivity extends BaseActivity {




    private TextView tv_teacher_stundentnum,tv_teacher_time,tv_teacher_cousenum,tv_teacher_name;
    private CircleImageView tv_teachaer_pic;
    private RelativeLayout rll_kejian;
    private String  token;
    /**
     * Holds the request started most recently by initdata so onDestroy can cancel it; each call to
     * initdata replaces it.
     */
    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_center;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherCenterActivity.this.finish();
            }
        });
        ((TextView)findViewById(R.id.tv_Title)).setText("教师中心");
        tv_teacher_stundentnum= (TextView) findViewById(R.id.tv_teacher_stundentnum);
        tv_teacher_time= (TextView) findViewById(R.id.tv_teacher_time);
        tv_teacher_cousenum= (TextView) findViewById(R.id.tv_teacher_cousenum);
        tv_teacher_name= (TextView) findViewById(R.id.tv_teacher_name);
        tv_teachaer_pic= (CircleImageView) findViewById(R.id.tv_teachaer_pic);
        rll_kejian= (RelativeLayout) findViewById(R.id.rll_kejian);
        // Runs only after the views are cached, since onNext writes into them.
        initdata();
    }
    private void initdata() {
        token = SpfUtils.getSpfUtils(this).getToken();
        // Dismissed in onError and in each handled state of onNext, not in onCompleted.
        showProgressDialog("正在加载");
        Log.e("syqcenter", "token loaded");
        // The request runs on an io thread and its callbacks are delivered on the main thread, so
        // onNext may touch views directly.
        subscription = RetrofitHelper.getSingleRetrofit().create(Api.class).getTeacheCenterinfo(token).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TeacherCenter>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ToastView.show("网络异常，请稍后再试");
            }

            @Override
            public void onNext(TeacherCenter obj) {
                // State -1 opens the login screen for a result, which onActivityResult handles.
                if (obj.getState() == -1) {
                    dismissProgressDialog();
                    startActivityForResult(new Intent(TeacherCenterActivity.this,LoginActivity.class),1);
                }
                    // The three checks are separate ifs, yet a state can match at most one of
                    // them.
                    if (obj.getState()==0) {
                        dismissProgressDialog();
                        ToastView.show(obj.getInfo().getMessage());
                    }
                    if (obj.getState()==1) {
                        dismissProgressDialog();
                        // Each count gets a unit suffix by string concatenation; for example a
                        // student count of 12 becomes 12人 and a duration of 3 becomes 3h.
                        tv_teacher_stundentnum.setText(obj.getInfo().getStuNum()+"人");
                        tv_teacher_time.setText(obj.getInfo().getCountDuration()+"h");
                        tv_teacher_cousenum.setText(obj.getInfo().getCountCourse()+"节");
                        tv_teacher_name.setText(obj.getInfo().getTeacherUsername());
                        // If the picture fails to load, the zanweitu_1 drawable is shown in its
                        // place.
                        Glide.with(TeacherCenterActivity.this).load(obj.getInfo().
                                getTeacherPicture()).error(R.drawable.zanweitu_1).into(tv_teachaer_pic);//教师头像

                    }
            }
        });
    }





    /**
     * One handler serves both rows, and each row opens its screen without passing any extras.
     */
    @OnClick({R.id.rll_kecheng,R.id.rll_kejian})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rll_kecheng:
                startActivity(new Intent(this,TeacherCourseActivity.class));
                break;
            case R.id.rll_kejian:
                startActivity(new Intent(this,CourseWareActivity.class));
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
           // Result code 44 reloads the summary, reading the token again. RESULT_CANCELED only
           // shows a login-required toast.
           if (resultCode==44){
               initdata();
           }
        if (resultCode==RESULT_CANCELED) {
            ToastView.show("需要登录才能使用该功能哦");
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a late reply from updating the views of a destroyed activity.
        subscription.unsubscribe();
        super.onDestroy();
    }
}
