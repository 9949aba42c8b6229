/*
 * Lets the user rate and review either a course, when the Intent's data is "教程", or an institution
 * otherwise. initView loads the item from the Serializable in the "list" bundle and shows its
 * picture and name; if the item was already reviewed, it fetches the earlier review to fill the
 * text box and stars. The submit button sends the text, the star count and the item's ids with the
 * login token, and a success toast closes the page. Any response with state -1 opens login for a
 * result, and onActivityResult reloads the token and repeats the refused request.
 */
package com.nordaro.kuwanplant.activity.kechenbiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.nordaro.kuwanplant.bean.OrginBean;
import com.nordaro.kuwanplant.view.ToastView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程评价页面
 */

public class CourseActivity extends BaseActivity {
    /**
     * Mode selector from the Intent, read in initView, on submit and after login.
     */
    String data;
    @BindView(R.id.tv_Title)
    TextView tv_Title;
    @BindView(R.id.ib_Back)
    ImageButton ib_Back;
    @BindView(R.id.ib_Camera)
    ImageButton ib_Camera;
    @BindView(R.id.iv_couse)
    ImageView iv_couse;
    @BindView(R.id.tv_couseName)
    TextView tv_couseName;
    @BindView(R.id.rtbar)
    RatingBar rtbar;
    @BindView(R.id.et_text)
    EditText et_text;
    /**
     * Set only in course mode; supplies the ids for the lookup and for the submitted review.
     */
    private CorseBean.InfoBean.CourseTimeBean coursetimebean;
    /**
     * Trimmed review text, captured when the submit button is pressed.
     */
    private String content;

    /**
     * Login token, read in initView, in onRestart, before each submit and after a successful
     * login.
     */
    String token;
    /**
     * Set only in institution mode, together with courTimeId and commentSchoId.
     */
    private OrginBean.InfoBean orginInfo;
    private int commentSchoId;
    int courTimeId;
    /**
     * Star count sent with the review; it stays 5 if the user never moves the rating bar.
     */
    private int gooddPoint = 5;

    @Override
    protected void onRestart() {
        super.onRestart();
        token = SpfUtils.getSpfUtils(this).getToken();
    }

    @Override
    protected void initView() {

        ib_Camera.setVisibility(View.GONE);
        ib_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        data = getIntent().getStringExtra("data");
        token = SpfUtils.getSpfUtils(this).getToken();
        // The "list" bundle holds a different Serializable type in each mode, so the cast must
        // match the data value.
        if (data.equals("教程")) {
            tv_Title.setText("课程评价");
            Bundle bundle = getIntent().getBundleExtra("list");
            coursetimebean = (CorseBean.InfoBean.CourseTimeBean) bundle.getSerializable("list");

            Glide.with(this).load(coursetimebean.getCoursePicture()).error(R.drawable.zanweitu).into(iv_couse);
            tv_couseName.setText(coursetimebean.getCourseName());
            int commentCourseId = coursetimebean.getCommentCourseId();
            if (coursetimebean.getIsCommentCourse()==0){//评价过，查看评价
                getcorseComment(commentCourseId,2);
            }
        } else {
            tv_Title.setText("机构评价");
            // Missing extras fall back to 1; for IsCommentScho this means no earlier review is
            // fetched.
            courTimeId = getIntent().getIntExtra("courTimeId", 1);
            commentSchoId = getIntent().getIntExtra("CommentSchoId", 1);
            int isCommentScho = getIntent().getIntExtra("IsCommentScho", 1);
            Bundle bundle = getIntent().getBundleExtra("list");
            orginInfo = (OrginBean.InfoBean) bundle.getSerializable("list");

            Glide.with(this).load(orginInfo.getSchoolPicture()).error(R.drawable.zanweitu).into(iv_couse);
            tv_couseName.setText(orginInfo.getSchoolName());
            if (isCommentScho==0){//评价过，查看评价
                // Type 3 asks for an institution review, while the course branch uses type 2.
                getcorseComment(commentSchoId,3);
            }

        }
        // The rating is truncated to an int, so 3.5 stars is sent as 3.
        rtbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                gooddPoint = (int) ratingCount;
            }
        });

    }

    /**
     * Looks up an earlier review by id. State 1 fills the text box and the stars, 0 toasts the
     * message, and -1 starts login with request code 2 so that onActivityResult repeats this
     * lookup.
     */
    private void getcorseComment(int commentCourseId, int type) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        rx.Observable<CorseTeacherComment> observable = api.lookEvalue(token, commentCourseId,type);
        observable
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
                               public void onNext(CorseTeacherComment bean) {
                                   if (bean.getState() == 1) {
                                       et_text.setText(bean.getInfo().getEvaluateContent());
                                       rtbar.setStar(bean.getInfo().getGoodPoints());
                                   }
                                   if (bean.getState() == 0) {
                                       ToastView.show(bean.getInfo().getMessage());
                                   }
                                   if (bean.getState() == -1) {
                                       startActivityForResult(new Intent(CourseActivity.this, LoginActivity.class), 2);
                                   }
                               }
                           }
                );
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_course;
    }

    @OnClick({R.id.btncomit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btncomit:
                // The text is trimmed and the token reread right before sending, so the request
                // uses the current login.
                content = et_text.getText().toString().trim();
                token = SpfUtils.getSpfUtils(this).getToken();
                if (data.equals("教程")) {
                    initjiaochengdata();
                } else {
                    initjigoudata();
                }
                break;
        }
    }


    /**
     * Submits a course review built from coursetimebean, so it only works in course mode. State -1
     * starts login with request code 1, which onActivityResult treats as a resubmit; state 1
     * toasts success and closes the page.
     */
    public void initjiaochengdata() {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        rx.Observable<Bean> observable = api.editCorseVale(token, content, gooddPoint, coursetimebean.getCourseId(),
                coursetimebean.getCourseName(), coursetimebean.getTeacherId(), coursetimebean.getCourTimeId(),
                coursetimebean.getCommentCourseId());
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {

                               }

                               @Override
                               public void onNext(Bean baseBean) {
                                   if (baseBean.getState() == -1) {
                                       startActivityForResult(new Intent(CourseActivity.this, LoginActivity.class), 1);
                                   }
                                   if (baseBean.getState() == 0) {
                                       Toast.makeText(CourseActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                                   }
                                   if (baseBean.getState() == 1) {
                                       Toast.makeText(CourseActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                       finish();
                                   }

                               }
                           }
                );
    }

    /**
     * Institution counterpart: sends orginInfo's school id and name with courTimeId and
     * commentSchoId from the Intent, with the same state handling.
     */
    public void initjigoudata() {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        rx.Observable<Bean> observable = api.editOriginVal(token, content, gooddPoint, orginInfo.getSchoolId(),
                orginInfo.getSchoolName(), courTimeId, commentSchoId);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {

                               }

                               @Override
                               public void onNext(Bean baseBean) {
                                   if (baseBean.getState() == -1) {
                                       startActivityForResult(new Intent(CourseActivity.this, LoginActivity.class), 1);
                                   }
                                   if (baseBean.getState() == 0) {
                                       Toast.makeText(CourseActivity.this, "评价失败", Toast.LENGTH_SHORT).show();
                                   }
                                   if (baseBean.getState() == 1) {
                                       Toast.makeText(CourseActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                                       finish();
                                   }

                               }
                           }
                );
    }

    /**
     * Result code 44 is treated as a completed login: the token is reloaded and the review is
     * submitted again, or, after a login opened from the review lookup (request 2), looked up
     * again. Result code 0 means login was left.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 44) {
            token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
            if (requestCode == 2) {
                // The parameter named data hides the field, so this.data is needed to read the
                // mode.
                if (this.data.equals("教程")) getcorseComment(coursetimebean.getCommentCourseId(), 2);
                else getcorseComment(commentSchoId, 3);
                return;
            }
            if (this.data.equals("教程")) {
                initjiaochengdata();
            } else {
                initjigoudata();
            }
        }
        if (resultCode == RESULT_CANCELED) {
            ToastView.show("需要登录才能使用该功能");
        }
    }
}
