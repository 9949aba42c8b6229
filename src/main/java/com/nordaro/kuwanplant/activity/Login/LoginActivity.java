/*
 * Handles sign-in and sign-up on one screen. initView wires every button to onClick, which hands
 * off to login, sendCode, register or the WeChat listener. A password or register answer with
 * state 1 goes through loggedIn to saveSession, as does a WeChat answer with state 1. saveSession
 * writes the token and profile to SpfUtils, binds the push account to the phone and calls done. A
 * WeChat user who is not yet linked reaches done only through BindPhoneActivity's result. The
 * qiehuan flag, read once in initView, is the only state these paths share, and done uses it to
 * choose where to go.
 */
package com.nordaro.kuwanplant.activity.Login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.home.HomeActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.bean.RegisterCodeBean;
import com.nordaro.kuwanplant.bean.Registbean;
import com.nordaro.kuwanplant.mouble.LoginMouble;
import com.nordaro.kuwanplant.view.ToastView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Log in with phone and password, register with an SMS code, or log in with WeChat (binding a phone
 * on BindPhoneActivity the first time). Opened for a result wherever a call answers state -1: a
 * login returns 44, backing out returns 0. With extra data "qiehuan" (switch account) the old
 * session is cleared and a login goes back to a fresh HomeActivity.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for BindPhoneActivity; onActivityResult calls done only when this request comes
     * back with result code 66.
     */
    private static final int BIND_PHONE = 2;
    private EditText et_Phone;
    private EditText et_LoginPwd;
    private EditText et_RegPhone;
    private EditText et_RegCode;
    private EditText et_RegPwd;
    private EditText et_RegPwdAgin;
    private TextView tv_Title;
    /**
     * Set once in initView from the intent; done reads it to choose between restarting
     * HomeActivity and returning result 44.
     */
    private boolean qiehuan;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        tv_Title = (TextView) findViewById(R.id.tv_Title);
        et_Phone = (EditText) findViewById(R.id.et_Phone);
        et_LoginPwd = (EditText) findViewById(R.id.et_LoginPwd);
        et_RegPhone = (EditText) findViewById(R.id.et_RegPhone);
        et_RegCode = (EditText) findViewById(R.id.et_RegCode);
        et_RegPwd = (EditText) findViewById(R.id.et_RegPwd);
        et_RegPwdAgin = (EditText) findViewById(R.id.et_RegPwdAgin);
        // One listener serves all eight ids; a view added here also needs a case in onClick, or
        // its clicks fall through the switch and do nothing.
        int[] clickable = {R.id.ib_Back, R.id.btn_Login, R.id.tv_Register, R.id.tv_Forget, R.id.tv_WeiXin,
                R.id.btn_RegCode, R.id.btn_Register, R.id.tv_ToLogin};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        // Putting the constant first keeps this false, not a NullPointerException, when the intent
        // has no "data" extra and getStringExtra gives null.
        qiehuan = "qiehuan".equals(getIntent().getStringExtra("data"));
        if (qiehuan) {
            // The stored preferences are wiped as soon as the screen opens in switch-account mode,
            // before any new login has succeeded.
            SpfUtils.getSpfUtils(MyApplication.getContext()).deleteAll();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_Back:
                finish();
                break;
            case R.id.btn_Login:
                login();
                break;
            case R.id.tv_Register:
                showRegister(true);
                break;
            case R.id.tv_ToLogin:
                showRegister(false);
                break;
            case R.id.tv_Forget:
                // The "forget" extra goes to ForgetPwdActivity; it is started without a request
                // code, so nothing it returns reaches onActivityResult here.
                startActivity(new Intent(this, ForgetPwdActivity.class).putExtra("data", "forget"));
                break;
            case R.id.tv_WeiXin:
                // The sharing SDK fetches the WeChat profile asynchronously; the answer arrives in
                // authListener.onComplete as a map holding the openid, name and iconurl keys read
                // there.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.btn_RegCode:
                sendCode();
                break;
            case R.id.btn_Register:
                register();
                break;
        }
    }

    /**
     * Both forms live in the same layout; exactly one of ll_login and ll_register is visible, and
     * the title follows the shown form.
     */
    private void showRegister(boolean register) {
        findViewById(R.id.ll_login).setVisibility(register ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_register).setVisibility(register ? View.VISIBLE : View.GONE);
        tv_Title.setText(register ? "注册" : "登录");
    }

    private void login() {
        final String phone = et_Phone.getText().toString().trim();
        String pwd = et_LoginPwd.getText().toString().trim();
        // Only the length is checked: "13800138000" (11 characters) passes, while "1380013800"
        // (10) is rejected with the phone-number toast.
        if (phone.length() != 11) {
            ToastView.show(getString(R.string.inPhoneNum));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastView.show("请输入密码");
            return;
        }
        // The dialog is dismissed in both onError and onNext before anything else runs, so an
        // error or an answer never leaves it on screen.
        showProgressDialog("正在登录");
        new LoginMouble().getlogin(phone, pwd, new Subscriber<RegisterCodeBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ToastView.show("网络异常，请稍后再试");
            }

            @Override
            public void onNext(RegisterCodeBean obj) {
                dismissProgressDialog();
                // The phone typed in the login form, not a server field, becomes the stored phone
                // and the push account.
                loggedIn(obj, phone);
            }
        });
    }

    private void sendCode() {
        String phone = et_RegPhone.getText().toString().trim();
        if (phone.length() != 11) {
            ToastView.show(getString(R.string.inPhoneNum));
            return;
        }
        // Unlike login, no progress dialog is shown while the code request runs.
        RetrofitHelper.getSingleRetrofit().create(Api.class).getCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Registbean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastView.show("网络异常，请稍后再试");
                    }

                    @Override
                    public void onNext(Registbean obj) {
                        // The server's message is toasted for any state, so its own text tells the
                        // user whether the code was sent.
                        ToastView.show(obj.getInfo().getMessage());
                    }
                });
    }

    private void register() {
        final String phone = et_RegPhone.getText().toString().trim();
        String code = et_RegCode.getText().toString().trim();
        String pwd = et_RegPwd.getText().toString().trim();
        String again = et_RegPwdAgin.getText().toString().trim();
        // Checks stop at the first empty field, in the order code, password, repeated password;
        // both passwords are then sent as typed.
        if (TextUtils.isEmpty(code)) {
            ToastView.show("请输入验证码");
            return;
        } else if (TextUtils.isEmpty(pwd)) {
            ToastView.show("请设置密码");
            return;
        } else if (TextUtils.isEmpty(again)) {
            ToastView.show("请再次验证密码");
            return;
        }
        // Registration answers with the same bean as login, so a sign-up with state 1 goes through
        // loggedIn and signs the user in at once.
        RetrofitHelper.getSingleRetrofit().create(Api.class).getResigst(phone, pwd, again, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RegisterCodeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastView.show("网络异常，请稍后再试");
                    }

                    @Override
                    public void onNext(RegisterCodeBean obj) {
                        // The phone from the register form, not the login form, becomes the
                        // session's phone here.
                        loggedIn(obj, phone);
                    }
                });
    }

    /** State 1 stores the session as ForgetPwd and BindPhone do and closes the screen. */
    private void loggedIn(RegisterCodeBean obj, String phone) {
        // The message is toasted for every state before the state is checked.
        ToastView.show(obj.getInfo().getMessage());
        if (obj.getState() != 1) {
            return;
        }
        // Only state 1 reaches this call; any other state returns above and leaves the screen open
        // for another try.
        saveSession(obj.getInfo().getToken(), obj.getInfo().getPicture(), obj.getInfo().getUsername(),
                obj.getInfo().getUsertype(), phone);
    }

    /** Keeps the session, binds the push account to the phone and closes the screen. */
    private void saveSession(String token, String picture, String name, int type, String phone) {
        // Values are written through the application context, so they do not depend on this
        // activity's lifetime.
        SpfUtils sp = SpfUtils.getSpfUtils(MyApplication.getContext());
        sp.setStoken(token);
        sp.setpic(picture);
        sp.setName(name);
        sp.settype(type);
        sp.setPhone(phone);
        // init runs before getCloudPushService is asked for the service. Both bind callbacks are
        // empty and done is called right after bindAccount, so the screen closes whether or not
        // the bind succeeds.
        PushServiceFactory.init(MyApplication.getContext());
        PushServiceFactory.getCloudPushService().bindAccount(phone, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailed(String s, String s1) {
            }
        });
        done();
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, starting HomeActivity clears the activities above an existing
     * HomeActivity in the task; otherwise the caller gets 44 along with the intent it sent.
     */
    private void done() {
        if (qiehuan) {
            startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            setResult(44, getIntent());
        }
        finish();
    }

    /** WeChat sign-in: a known openid logs in, a new one binds a phone first. */
    private final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
            // data is final so the inner subscriber can still read name and iconurl later for
            // BindPhoneActivity.
            final String openid = data.get("openid");
            RetrofitHelper.getSingleRetrofit().create(Api.class).wXLogin(openid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Bean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastView.show("网络异常，请稍后再试");
                        }

                        @Override
                        public void onNext(Bean obj) {
                            // State 1 means the openid is already linked, so the whole session,
                            // phone included, comes from the server. Any other state is treated as
                            // a new user who must bind a phone first.
                            if (obj.getState() == 1) {
                                saveSession(obj.getInfo().getToken(), obj.getInfo().getPicture(),
                                        obj.getInfo().getUsername(), obj.getInfo().getUsertype(), obj.getInfo().getPhone());
                            } else {
                                Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                                intent.putExtra("openid", openid);
                                intent.putExtra("name", data.get("name"));
                                intent.putExtra("pic", data.get("iconurl"));
                                // The openid, WeChat name and icon URL go along so
                                // BindPhoneActivity can link them to the phone it binds.
                                startActivityForResult(intent, BIND_PHONE);
                            }
                        }
                    });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastView.show("微信登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastView.show("微信登录已取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and result 66 must match. This path calls no saveSession here; it
        // only finishes through done.
        if (requestCode == BIND_PHONE && resultCode == 66) {
            done();
        }
    }
}
