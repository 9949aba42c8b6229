/*
 * Resets a password from a phone number, a verification code and the new password typed twice, and
 * is used both as a change-password and a forgot-password screen. The "data" intent extra picks
 * the title on entry and, after success, whether to return result 44 or open HomeActivity. As in
 * the bind screen, a one-second Timer posts ticks to a main-thread Handler only while isSend is
 * true, driving a 60-step countdown on the code button. The send button first requires all three
 * text fields to be non-empty, then posts the number, code and both passwords in one request whose
 * reply is saved to preferences. The private login method sends a phone and password, toasts the
 * outcome and finishes on state 1.
 */
package com.nordaro.kuwanplant.activity.Login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.home.HomeActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.bean.RegisterCodeBean;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    EditText et_InPhoneNum;
    Button btn_Code;
    EditText et_Code;
    EditText et_Pwd;
    EditText et_PwdAgin;
    ImageButton ib_Camera;
    Button btn_Send;
    TextView tv_Title;
    /**
     * Captured only when the code button passes validation, and reused by the password request so
     * it matches the number the code was sent to.
     */
    private String phoneNum;
    //计时器
    private Timer timer = new Timer();
    /**
     * Read from the launching intent; the value "updata" selects change-password mode and any
     * other value selects forgot-password mode.
     */
    private String data;

    @Override
    protected void initView() {
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_Code = (Button) findViewById(R.id.btn_Code);
        btn_Send = (Button) findViewById(R.id.btn_Send);
        tv_Title = (TextView) findViewById(R.id.tv_Title);
        ib_Camera = (ImageButton) findViewById(R.id.ib_Camera);
        et_PwdAgin = (EditText) findViewById(R.id.et_PwdAgin);
        et_InPhoneNum = (EditText) findViewById(R.id.et_InPhoneNum);
        et_Pwd = (EditText) findViewById(R.id.et_Pwd);
        et_Code = (EditText) findViewById(R.id.et_Code);
        // Starts ticking immediately every 1000 ms, but ticks stay idle until isSend is set by a
        // code request.
        timer.schedule(timerTask, 0, 1000);
        btn_Code.setOnClickListener(this);
        // The shared layout's camera button is hidden on this screen and the send button is
        // relabelled.
        ib_Camera.setVisibility(View.GONE);
        btn_Send.setText("修改并登录");
        btn_Send.setOnClickListener(this);
        data = getIntent().getStringExtra("data");

        // Only the exact string "updata" gives the change-password title; anything else, including
        // other spellings, gives the forgot-password title.
        if(data.equals("updata")){
            tv_Title.setText("修改密码");
        }else {
            tv_Title.setText("忘记密码");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void onDestroy() {
        // The countdown's timer thread would otherwise outlive the screen.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Code:
                phoneNum = et_InPhoneNum.getText().toString().trim();
                // The trimmed number must be exactly 11 characters; otherwise a toast is shown and
                // the method returns before the countdown flag is set.
                if (!(phoneNum.equals("") || phoneNum.length() != 11)) {//验证手机号
                    RetrofitHelper
                            .getSingleRetrofit()
                            .create(Api.class)
                            .updatapasswdcode(phoneNum)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<RegisterCodeBean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                // The reply is ignored, so the countdown runs whatever the server
                                // answers.
                                @Override
                                public void onNext(RegisterCodeBean registerCodeBean) {
                                }
                            });
                    // Set as soon as the request is subscribed, so the button locks even if the
                    // request later fails.
                    isSend = true;
                } else {
                    Toast.makeText(this, R.string.inPhoneNum, Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.btn_Send:
                String etcode = et_Code.getText().toString().trim();
                String etpwd = et_Pwd.getText().toString().trim();
                String etagin = et_PwdAgin.getText().toString().trim();
                // Checked in order code, password, confirmation, and the first empty one shows its
                // own toast and breaks out before any request; only emptiness is checked here, and
                // both password entries are passed to updatapasswd.
                if(TextUtils.isEmpty(etcode)){
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    break;
                }else if(TextUtils.isEmpty(etpwd)){
                    Toast.makeText(this, "请设置密码", Toast.LENGTH_SHORT).show();
                    break;
                }else if(TextUtils.isEmpty(etagin)){
                    Toast.makeText(this, "请再次验证密码", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Runs on the io scheduler and delivers on the main thread; phoneNum is the value
                // saved by the last valid code request, not the current field text.
                RetrofitHelper
                        .getSingleRetrofit()
                        .create(Api.class)
                        .updatapasswd(phoneNum, etcode,etpwd,etagin)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RegisterCodeBean>() {
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onError(Throwable e) {
                                // Network or parsing failures are only logged under the "zz" tag;
                                // no toast is shown and the screen stays open.
                                Log.e("zz",e.toString());
                            }
                            @Override
                            public void onNext(RegisterCodeBean obj) {
                                // On state 1 the token, picture, name and user type are saved.
                                // Change-password mode returns result 44 to the caller;
                                // forgot-password mode goes back to HomeActivity. Both then finish.
                                if (obj.getState() == 1) {
                                    Toast.makeText(ForgetPwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                    // A fresh SpfUtils is built on this activity, unlike the
                                    // shared instance used by the bind screen; the phone number is
                                    // not stored here.
                                    SpfUtils sp = new SpfUtils(ForgetPwdActivity.this);
                                    sp.setStoken(obj.getInfo().getToken());
                                    sp.setpic(obj.getInfo().getPicture());
                                    sp.setName(obj.getInfo().getUsername());
                                    sp.settype(obj.getInfo().getUsertype());
                                    if(data.equals("updata")){
                                        setResult(44,getIntent());
                                        finish();
                                    }else {
                                        // Clears the login screen that led here, back to one home screen.
                                        startActivity(new Intent(ForgetPwdActivity.this, HomeActivity.class)
                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        finish();
                                    }
                                }else {
                                    // Any non-1 state shows the server's message from the reply's
                                    // info object and keeps the screen open.
                                    ToastView.show(obj.getInfo().getMessage());
                                }
                            }
                        });

                break;
        }

    }

    /**
     * Sends the given phone and password to the login call on the io scheduler; state 1 toasts and
     * finishes this screen, any other state only toasts, and errors are swallowed.
     */
    private void login(String phone,String pwd){
        RetrofitHelper
                .getSingleRetrofit()
                .create(Api.class)
                .getLogin(phone,pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RegisterCodeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RegisterCodeBean registerCodeBean) {
                        if(registerCodeBean.getState()==1){
                            Toast.makeText(ForgetPwdActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(ForgetPwdActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    //定时器
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Starting at 60, ticks count 59 down to 0 with the button disabled, so the button
            // re-enables on the 61st tick, about 61 seconds after the request.
            if (time >= 1) {
                time--;
                btn_Code.setEnabled(false);
                btn_Code.setText(time + "获取验证码");
            } else {
                // Clearing isSend stops further ticks and 60 is restored for the next request; the
                // button gets back its plain get-code label.
                isSend = false;
                time = 60;
                btn_Code.setEnabled(true);
                btn_Code.setText("获取验证码");
            }
        }
    };
    /**
     * Written on the main thread by onClick and the Handler and read by the TimerTask on the Timer
     * thread.
     */
    private boolean isSend = false;
    private int time = 60;

    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer thread, so the button is updated only through the Handler's
            // message 0.
            if (isSend) {
                handler.sendEmptyMessage(0);
            }
        }
    };

}
