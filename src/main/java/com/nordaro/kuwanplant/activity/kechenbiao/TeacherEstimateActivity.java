/*
 * Lets a student rate and review the teacher of one course session, which arrives as a serialized
 * session object in the intent's "list" bundle. initView fills in the teacher's name and photo and
 * wires up the star bar and the submit button. When the session's isCommentTeacher flag is 0, it
 * also calls getcomment to load the stored review into the form. Submitting runs initdata, which
 * posts the text, the star count and the session's ids. Both requests treat state -1 as a need to
 * log in and open LoginActivity with request codes 2 and 1, which onActivityResult uses to repeat
 * the right request with the refreshed token.
 */
package com.nordaro.kuwanplant.activity.kechenbiao;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RatingBar;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.bean.CorseBean;
import com.nordaro.kuwanplant.bean.CorseTeacherComment;
import com.nordaro.kuwanplant.view.CircleImageView;
import com.nordaro.kuwanplant.view.ToastView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeacherEstimateActivity extends BaseActivity {

    @BindView(R.id.tv_Title)
    TextView tv_Title;
    @BindView(R.id.ib_Back)
    ImageButton ib_Back;
    @BindView(R.id.ib_Camera)
    ImageButton ib_Camera;

    /**
     * Star bar; its listener keeps ratingCount current, and getcomment fills it from a saved
     * review.
     */
    private RatingBar rtbair;
    private EditText et_inputevale;
    /**
     * Session record from the intent; it supplies the teacher name, photo and ids, and the flag
     * that decides whether a saved review is loaded.
     */
    private CorseBean.InfoBean.CourseTimeBean timebean;
    /**
     * Login token sent with both requests; it is reread on restart, after a login and before each
     * submit, since the login screen may have stored a new one.
     */
    private String token;
    /**
     * Star count sent on submit; it stays 5 until the user touches the star bar.
     */
    int ratingCount=5;

    @Override
    protected void onRestart() {
        super.onRestart();
        // After returning from another screen such as the login page, the stored token may have
        // changed, so it is read again.
        token = SpfUtils.getSpfUtils(this).getToken();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_estimate;
    }

    @Override
    protected void initView() {

       // The intent's "list" bundle holds the session under the same key "list".
       Bundle bundle=getIntent().getBundleExtra("list");
        token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();

       timebean= (CorseBean.InfoBean.CourseTimeBean) bundle.getSerializable("list");

        Log.e("syq",timebean.getCommentTeacherId()+"**");

        // Only a flag of 0 loads the stored review; any other value leaves the form empty with the
        // default 5 stars.
        if(timebean.getIsCommentTeacher()==0){
            getcomment();

        }



        // The shared title bar's camera button has no use on this screen.
        ib_Camera.setVisibility(View.GONE);
        ib_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

         rtbair = (RatingBar) findViewById(R.id.rtbair);
        Button btn_comit = (Button) findViewById(R.id.btn_comit);
        et_inputevale = (EditText) findViewById(R.id.et_inputevale);

        TextView teacher_name = (TextView) findViewById(R.id.teacher_name);
        teacher_name.setText(timebean.getTeacherName());

        CircleImageView teacher_touxiang = (CircleImageView) findViewById(R.id.teacher_touxiang);
        //设置老师头像
        Glide.with(this)
                .load(timebean.getTeacherPicture())
                .error(R.drawable.zanweitu)
                .into(teacher_touxiang);

        btn_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initdata();
            }
        });

        rtbair.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {

               // The listener gets a float and the cast truncates it, so 3.5 stars is sent as 3
               // and 0.9 as 0.
               TeacherEstimateActivity.this.ratingCount=(int)ratingCount;
            }
        });




        tv_Title.setText("老师评价");
    }

    /**
     * Loads the review stored under the session's comment id into the form, passing 1 as the third
     * argument; onError is empty, so a failed request leaves the form as it was.
     */
    private void getcomment() {

        RetrofitHelper.getSingleRetrofit().create(Api.class)
                .lookEvalue(token,timebean.getCommentTeacherId(),1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CorseTeacherComment>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CorseTeacherComment obj) {

                        // State 1 fills the text and stars, 0 shows the server's message, and -1
                        // opens login.
                        if(obj.getState()==1){
                            et_inputevale.setText(obj.getInfo().getEvaluateContent());
                            rtbair.setStar(obj.getInfo().getGoodPoints());
                        }

                        if(obj.getState()==0){
                            ToastView.show(obj.getInfo().getMessage());
                        }

                        if(obj.getState()==-1){

                            // Request code 2 makes onActivityResult repeat this lookup instead of
                            // submitting.
                            startActivityForResult(new Intent(TeacherEstimateActivity.this, LoginActivity.class),2);
                        }


                    }
                });
    }

    /**
     * Result 44 reads the new token and submits the form, or, after the login opened by the lookup
     * of the earlier comment (request 2), looks it up again. Result 0 only shows a notice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //重新登录完手机获取token
        if(resultCode==44){
            token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
            // Request 2 came from getcomment, so only the lookup is repeated; any other code, such
            // as 1 from initdata, falls through to resubmit the form.
            if (requestCode == 2) {
                getcomment();
                return;
            }
            initdata();
        }
        //没有登录完
        if(resultCode==RESULT_CANCELED){
            ToastView.show("需要登录才能使用这个功能");
        }
    }

    /**
     * Submits the trimmed text, ratingCount, the teacher id and name, the session id and the
     * comment id; empty text is sent as it is. The token is reread so a login done meanwhile is
     * used.
     */
    private void initdata() {
        String iputvalue = et_inputevale.getText().toString().trim();
        token=SpfUtils.getSpfUtils(this).getToken();
        // The dialog is closed in both onNext and onError, so it stays up until the server answers
        // or the request fails.
        showProgressDialog("正在提交");
        RetrofitHelper.getSingleRetrofit().create(Api.class)
                .editTeacherVale(token, iputvalue, ratingCount,
                        timebean.getTeacherId(), timebean.getTeacherName(),
                        timebean.getCourTimeId(),timebean.getCommentTeacherId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("syq",String.valueOf(e.getMessage()));
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(Bean bean) {
                        dismissProgressDialog();
                        if (bean.getState()==-1){
                            // Request code 1 lets a successful login (result 44) resubmit through
                            // onActivityResult.
                            startActivityForResult(new Intent(TeacherEstimateActivity.this,LoginActivity.class),1);
                        }
                        if (bean.getState() == 0) {

                            Toast.makeText(TeacherEstimateActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                        }
                        if (bean.getState() == 1) {
                            Toast.makeText(TeacherEstimateActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                            // Only a successful submit closes the screen; on failure the text and
                            // stars stay for another try.
                            finish();
                        }

                    }
                });
    }


}
