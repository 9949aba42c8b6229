/*
 * Binds a phone number to an account identified by the openid, name and picture passed in as
 * intent extras. The code button checks that the number has 11 characters, requests a verification
 * code and starts a countdown. The send button posts those extras, that number and the typed code
 * in one bind request. A one-second Timer runs from screen start, but it only posts to a
 * main-thread Handler while isSend is true, and the Handler alone changes time and the button. On
 * state 1 the returned account is saved to preferences, bound to the push service and the screen
 * finishes with result 66.
 */
package com.nordaro.kuwanplant.activity.Login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.bean.Registbean;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    EditText et_InPhoneNum;
    Button btn_Code;
    EditText et_Code;
    EditText et_Pwd;
    EditText et_PwdAgin;
    ImageButton ib_Camera;
    Button btn_Send;
    TextView tv_Title;
    /**
     * Set only when the code button passes validation, so the bind request sends the number the
     * code was asked for, even if the field was edited since.
     */
    private String phoneNum;
    //计时器
    private Timer timer = new Timer();
    /**
     * These three come unchanged from the launching intent in initView and are passed straight
     * into the bind request.
     */
    private String openid;
    private String name;
    private String pic;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        openid = intent.getStringExtra("openid");
        name = intent.getStringExtra("name");
        pic = intent.getStringExtra("pic");
        btn_Code = (Button) findViewById(R.id.btn_Code);
        tv_Title = (TextView) findViewById(R.id.tv_Title);
        et_Code = (EditText) findViewById(R.id.et_Code);
        et_InPhoneNum = (EditText) findViewById(R.id.et_InPhoneNum);
        btn_Send = (Button) findViewById(R.id.btn_Send);
        tv_Title.setText("绑定手机号");
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Ticks start at once and repeat every 1000 ms for the life of the screen; each tick is
        // ignored until a code request sets isSend.
        timer.schedule(timerTask, 0, 1000);
        btn_Code.setOnClickListener(this);
        btn_Send.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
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
                // Any trimmed length other than 11 counts as invalid, e.g. "1380013800" (10
                // digits) shows the inPhoneNum toast and returns without starting the countdown.
                if (!(phoneNum.equals("") || phoneNum.length() != 11)) {//验证手机号
                    RetrofitHelper
                            .getSingleRetrofit()
                            .create(Api.class)
                            .getbindphoneCode(phoneNum)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Registbean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Registbean registerCodeBean) {
                                    // The response state is checked but nothing is done for either
                                    // outcome, so success or failure of the code request never
                                    // affects the countdown.
                                    if (registerCodeBean.getState() == 0) {

                                    }
                                }
                            });
                    // Set right after the request is subscribed, not on its reply, so the
                    // countdown starts even if the request fails or is still pending.
                    isSend = true;
                } else {
                    Toast.makeText(this, R.string.inPhoneNum, Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.btn_Send:
                final String code = et_Code.getText().toString().trim();
                // The bind request runs on the io scheduler and its result is delivered on the
                // main thread, so the preference writes, toasts and finish below run on the UI
                // thread.
                RetrofitHelper
                        .getSingleRetrofit()
                        .create(Api.class)
                        .bindphone(openid,name,pic,phoneNum, code)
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
                            public void onNext(Bean obj) {
                                // State 1 means bound: token, picture, username, user type and
                                // phone are all stored through the application-context SpfUtils
                                // before the push binding and finish.
                                if (obj.getState() == 1) {
                                    ToastView.show(obj.getInfo().getMessage());
                                    SpfUtils sp = SpfUtils.getSpfUtils(MyApplication.getContext());
                                    sp.setStoken(obj.getInfo().getToken());
                                    sp.setpic(obj.getInfo().getPicture());
                                    sp.setName(obj.getInfo().getUsername());
                                    sp.settype(obj.getInfo().getUsertype());
                                    sp.setPhone(obj.getInfo().getPhone());
                                    // The push service is initialised here, then its account is
                                    // set to the returned phone; both callbacks are empty, so a
                                    // failed push binding does not stop the screen from finishing.
                                    PushServiceFactory.init(MyApplication.getContext());
                                    CloudPushService pushService = PushServiceFactory.getCloudPushService();
                                    pushService.bindAccount(obj.getInfo().getPhone(), new CommonCallback() {
                                        @Override
                                        public void onSuccess(String s) {

                                        }

                                        @Override
                                        public void onFailed(String s, String s1) {

                                        }
                                    });
                                    // The caller receives result code 66 with this screen's own
                                    // launching intent as data, which carries back the openid,
                                    // name and pic extras.
                                    setResult(66,getIntent());
                                    finish();
                                }
                                // State 0 only shows the server message and leaves the screen open
                                // for another try; any other state does nothing visible.
                                if(obj.getState()==0){
                                    ToastView.show(obj.getInfo().getMessage());
                                }
                            }
                        });
                break;
        }

    }

    //定时器
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message is one second: starting from 60, ticks show 59 down to 0 with the
            // button disabled, and the 61st tick takes the else branch.
            if (time >= 1) {
                time--;
                btn_Code.setEnabled(false);
                btn_Code.setText(time + "获取验证码");
            } else {
                // Clearing isSend stops the TimerTask from posting again, and restoring 60 readies
                // the next countdown; the label changes to a resend text.
                isSend = false;
                time = 60;
                btn_Code.setEnabled(true);
                btn_Code.setText("重新发送");
            }
        }
    };
    /**
     * Written on the main thread by onClick and the Handler, read on the timer thread by the
     * TimerTask to decide whether to post a tick.
     */
    private boolean isSend = false;
    /**
     * Seconds left in the countdown, only changed inside handleMessage.
     */
    private int time = 60;

    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer's own thread, so it posts message 0 to the Handler instead of
            // touching the button directly.
            if (isSend) {
                handler.sendEmptyMessage(0);
            }
        }
    };
}
