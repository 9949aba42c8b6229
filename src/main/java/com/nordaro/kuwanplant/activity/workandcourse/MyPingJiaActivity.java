/*
 * Shows the evaluation stored for one student and one class session. initView binds the views,
 * reads the studentId and courTimeId extras and calls initdata. initdata fetches a Pingjia with
 * the stored token on an IO thread and fills the views on the main thread. The response state
 * selects the outcome: 1 fills the page, 0 shows the server message as a toast, and -1 opens
 * login, after which onActivityResult can repeat the request.
 */
package com.nordaro.kuwanplant.activity.workandcourse;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RatingBar;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.bean.Pingjia;
import com.nordaro.kuwanplant.view.CircleImageView;
import com.nordaro.kuwanplant.view.ToastView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyPingJiaActivity extends BaseActivity {

    private CircleImageView civ_pingjia_pic;
    private TextView tv_shangkepingjia;
    private TextView tv_pingjia_content;
    private ImageView iv_pingjia_1;
    private ImageView iv_pingjia_2;
    private ImageView iv_pingjia_3;
    private RatingBar rb_pingjia_xx;
    private TextView tv_pingjia_name;

    /**
     * Both default to 0 when the extra is missing, and they are passed to the request as
     * courTimeId first, then studentId.
     */
    private int studentId, courTimeId;
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_Title)).setText("我的评价");
        civ_pingjia_pic = (CircleImageView) findViewById(R.id.civ_pingjia_pic);
        tv_shangkepingjia = (TextView) findViewById(R.id.tv_shangkepingjia);
        tv_pingjia_content = (TextView) findViewById(R.id.tv_pingjia_content);
        iv_pingjia_1 = (ImageView) findViewById(R.id.iv_pingjia_1);
        iv_pingjia_2 = (ImageView) findViewById(R.id.iv_pingjia_2);
        iv_pingjia_3 = (ImageView) findViewById(R.id.iv_pingjia_3);
        rb_pingjia_xx = (RatingBar) findViewById(R.id.rb_pingjia_xx);
        tv_pingjia_name = (TextView) findViewById(R.id.tv_pingjia_name);
        Intent i = getIntent();
        studentId = i.getIntExtra("studentId", 0);
        courTimeId = i.getIntExtra("courTimeId", 0);
        initdata();
    }

    private void initdata() {
        // The token is read on every call, so a reload uses whatever token is stored at that
        // moment.
        String token = SpfUtils.getSpfUtils(MyPingJiaActivity.this).getToken();
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getpingneirong(token, courTimeId, studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pingjia>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On failure nothing on screen changes and no message is shown.
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onNext(Pingjia obj) {
                        // The three state checks are independent ifs, so a state other than 1, 0
                        // or -1 changes nothing.
                        if (obj.getState()==1){
                            Glide.with(MyPingJiaActivity.this)
                                    .load(obj.getInfo().getStudentPicture())
                                    .into(civ_pingjia_pic);
                            tv_pingjia_name.setText(obj.getInfo().getStudentName());
                            rb_pingjia_xx.setStar(obj.getInfo().getGoodPoints());
                            rb_pingjia_xx.setClickable(false);//设置不可点击
                            tv_shangkepingjia.setText(obj.getInfo().getEvalStuContent());
                            tv_pingjia_content.setText(obj.getInfo().getKnowledge());
                            // classRecord holds comma-separated image sources that fill the three
                            // slots in order. Unused slots become INVISIBLE, so the row keeps its
                            // width. For example "a,b" loads a and b into the first two slots and
                            // hides the third. Four or more entries match no branch, so no image
                            // is loaded.
                            String[] records = obj.getInfo().getClassRecord().split(",");
                            if (records.length == 1) {
                                Glide.with(MyPingJiaActivity.this).load(records[0]).into(iv_pingjia_1);
                                iv_pingjia_2.setVisibility(View.INVISIBLE);
                                iv_pingjia_3.setVisibility(View.INVISIBLE);
                            }
                            if (records.length == 2) {
                                Glide.with(MyPingJiaActivity.this).load(records[0]).into(iv_pingjia_1);
                                Glide.with(MyPingJiaActivity.this).load(records[1]).into(iv_pingjia_2);
                                iv_pingjia_3.setVisibility(View.INVISIBLE);
                            }
                            if (records.length == 3) {
                                Glide.with(MyPingJiaActivity.this).load(records[0]).into(iv_pingjia_1);
                                Glide.with(MyPingJiaActivity.this).load(records[1]).into(iv_pingjia_2);
                                Glide.with(MyPingJiaActivity.this).load(records[2]).into(iv_pingjia_3);
                            }
                        }
                        if (obj.getState()==0){
                            ToastView.show(obj.getInfo().getMessage());
                        }
                        if (obj.getState()==-1){
                            // Opens login with request code 1; onActivityResult reloads on 44.
                            startActivityForResult(new Intent(MyPingJiaActivity.this, LoginActivity.class), 1);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_ping_jia;
    }

    /**
     * The request code is not checked, so any launch that returns resultCode 44 triggers a fresh
     * initdata; other results leave the page as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 44) {
            initdata();
        }
    }

    @OnClick({R.id.ib_Back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_Back:
                finish();
                break;
        }
    }
}
