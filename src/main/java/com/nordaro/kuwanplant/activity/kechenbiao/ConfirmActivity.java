/*
 * Shows the order confirmation screen for one course schedule entry, named by the "schtimeId"
 * intent extra, and pays for it by WeChat Pay or Alipay. initView binds the views and starts
 * initdata, which fills info, price, money, power and jifen from the server; the pay button and
 * both submit methods read these fields. The shared isclick flag tracks whether points are
 * applied, and both submit methods turn it into the points arguments of their request. When the
 * server answers -1, login opens with request 1, and onActivityResult reruns the request that
 * state names once login returns 44. After Alipay succeeds, or when the stored "gotowhere" value
 * is "1" on resume, the screen opens AllCourseActivity and closes.
 */
package com.nordaro.kuwanplant.activity.kechenbiao;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.mine.CorrelationSonActivity;
import com.nordaro.kuwanplant.activity.utils.DeleteDialog;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.activity.utils.WXPayTool;
import com.nordaro.kuwanplant.activity.workandcourse.AllCourseActivity;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.bean.CorseConfirm;
import com.nordaro.kuwanplant.bean.WXbean;
import com.nordaro.kuwanplant.pay.AliPayTool;
import com.nordaro.kuwanplant.view.CircleImageView;
import com.nordaro.kuwanplant.view.Popwindow;
import com.nordaro.kuwanplant.view.ToastView;

import java.text.DecimalFormat;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConfirmActivity extends BaseActivity {
    private Button btn_account;
    private TextView tv_confirm_course_name;
    private TextView tv_course_num;
    /**
     * True means points are not applied to the price; initdata sets it false when the order allows
     * points, so points start out applied.
     */
    public boolean isclick=true;
    private TextView tv_teachername;
    private TextView tv_confirm_shop_name;
    private TextView tv_confirm_money;
    private TextView tv_confirm_num;
    private TextView tv_accountMoney;
    private TextView tv_confirm_name;
    private TextView tv_jiFen;
    private TextView tv_jifendetail;
    private String token;
    private CircleImageView civtouxiang;
    private ImageView iv_pic;
    private ImageView iv_selected;
    private Popwindow popwindow;
    public static String appid;
    /**
     * Amount sent with a payment request: price, or price minus power while points are applied.
     */
    double money;
    /**
     * Stays null until the order loads with state 1. The pay button and the child-pick result both
     * check it before use.
     */
    CorseConfirm.InfoBean info;
    /**
     * Always two decimals with a leading zero, e.g. 0.5 gives "0.50" and 120 gives "120.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Read from the intent before initdata runs, because the load request and both payment
     * requests send it; 0 if the extra is absent.
     */
    private int schtimeId;
    /**
     * Points sent with the latest payment request: 0 when points are off, otherwise jifen.
     */
    private int integral;
    private double price;
    /**
     * Usable points reported by the server; only assigned when the order allows points, otherwise
     * left at 0.
     */
    private int jifen;
    /**
     * Cash value of the usable points, subtracted from price when points are applied.
     */
    public double power;
    public int isusable;
    // Last request made (1 = load order, 2 = Alipay, 3 = WeChat Pay); repeated after login
    private int state=1;

    @Override
    protected void onResume() {
        super.onResume();
        // A stored value of "1" sends the user to the full course list instead of this screen.
        if (SpfUtils.getSpfUtils(MyApplication.getContext()).gotowhere().equals("1")){
            Intent intent = new Intent(this, AllCourseActivity.class);
            intent.putExtra("data","all");
            startActivity(intent);
            finish();
            // Reset after redirecting so a later resume does not redirect again.
            SpfUtils.getSpfUtils(MyApplication.getContext()).setgoto("99");
        }
    }

    @Override
    protected void initView() {
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_Title = (TextView) findViewById(R.id.tv_Title);
        tv_Title.setText("确认订单");
        schtimeId = getIntent().getIntExtra("schtimeId", 0);
        civtouxiang = (CircleImageView) findViewById(R.id.civtouxiang);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
         iv_selected = (ImageView) findViewById(R.id.iv_Selected);
        tv_confirm_course_name = (TextView) findViewById(R.id.tv_confirm_course_name);
        tv_course_num = (TextView) findViewById(R.id.tv_course_num);
         tv_teachername = (TextView) findViewById(R.id.tv_teachername);
         tv_confirm_shop_name = (TextView) findViewById(R.id.tv_confirm_shop_name);
         tv_confirm_money = (TextView) findViewById(R.id.tv_confirm_money);
         tv_confirm_num = (TextView) findViewById(R.id.tv_confirm_num);
         tv_accountMoney = (TextView) findViewById(R.id.tv_AccountMoney);
         tv_confirm_name = (TextView) findViewById(R.id.tv_confirm_name);
         tv_jiFen = (TextView) findViewById(R.id.tv_JiFen);
         tv_jifendetail = (TextView) findViewById(R.id.tv_jifendetail);
         btn_account = (Button) findViewById(R.id.btn_Account);
        RelativeLayout rll_guanlian = (RelativeLayout) findViewById(R.id.rll_guanlian);
        rll_guanlian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmActivity.this, CorrelationSonActivity.class);
                intent.putExtra("confirm","confirm");
                // Request 23 opens the child picker; its answer comes back with result code 88 in
                // onActivityResult.
                startActivityForResult(intent,23);
            }
        });
        // The load is asynchronous, so the pay button can be tapped before info is set; its click
        // handler checks for that.
        initdata();
        btn_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the order has loaded there is nothing to pay for. A student id of 0 means
                // no child is linked yet. No payment choice is offered in either case.
                if (info==null){
                    return;
                }
                if (info.getStudentId()==0){
                    ToastView.show("没有添加相关子女");
                }else {
                    // A new popup is built on each tap. Each payment option dismisses it right
                    // after starting its request.
                    popwindow = new Popwindow(ConfirmActivity.this);
                    popwindow.show();
                    TextView textView = popwindow.getWxpay();
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitWx();
                            popwindow.dismiss();
                        }
                    });
                    TextView tvaili = popwindow.getAiLiWxpay();
                    tvaili.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submit();
                            popwindow.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Requests a WeChat Pay order for the selected child and schedule entry, then hands the
     * returned signing fields to WXPayTool.
     */
    private void submitWx() {
        token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        int ifIntegral;
        // Turns the points flag into request arguments. Example: with points applied and jifen
        // 200, the request sends ifIntegral 1, integral 200 and money price minus power; with
        // points off it sends 0, 0 and the full price.
        if (isclick){
            integral=0;
            ifIntegral=0;
        }else {
            integral=jifen;
            ifIntegral=1;
        }
        // Set before the request so that a -1 answer, followed by login, retries WeChat Pay and
        // not another request.
        state=3;
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.buyCourseWx(token, info.getStudentId(), schtimeId,"", ifIntegral, money, integral)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WXbean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(WXbean obj) {
                // State 0 shows the server's message and -1 opens login, as in submit().
                if (obj.getState()==0){
                    ToastView.show(obj.getInfo().getMessage());
                }
                if (obj.getState()==-1){
                    startActivityForResult(new Intent(ConfirmActivity.this,LoginActivity.class),1);
                }
                if (obj.getState()==1){
                    // A "confirm" marker is stored before WeChat Pay starts, on both the direct
                    // path and the dialog path.
                    SpfUtils.getSpfUtils(MyApplication.getContext()).setwhere("confirm");
                    // A timeCoincidence of 1 shows the server's message in a dialog first. Payment
                    // starts only if the user taps the dialog's delete view; closing the dialog
                    // any other way starts nothing.
                    if (obj.getTimeCoincidence()==1){
                        DeleteDialog deleteDialog = new DeleteDialog(ConfirmActivity.this);
                        deleteDialog.setTvDelete(obj.getInfo().getMessage());
                        TextView delete = deleteDialog.getDelete();
                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();

                                // Each signing field comes from the server response unchanged; the
                                // client computes none of them.
                                WXPayTool.WXPay wxPay = new WXPayTool.WXPay();
                                wxPay.setNonceStr(obj.getInfo().getNoncestr());
                                wxPay.setPrepayId(obj.getInfo().getPrepayid());
                                wxPay.setSign(obj.getInfo().getSign());
                                wxPay.setAppId(obj.getInfo().getAppid());
                                wxPay.setPartnerId(obj.getInfo().getPartnerid());
                                wxPay.setTimeStamp(obj.getInfo().getTimestamp());
                                wxPay.setPackageStr(obj.getInfo().getPackageX());
                                // The tool is built with the app id from the response, the same
                                // one set on wxPay.
                                WXPayTool wxpaytool = new WXPayTool(ConfirmActivity.this, obj.getInfo().getAppid());
                                wxpaytool.payRequest(wxPay);
                            }
                        });
                        deleteDialog.show();
                    }else {
                        // Same payment call as the dialog path, made at once because the server
                        // reported no time clash.
                        WXPayTool.WXPay wxPay = new WXPayTool.WXPay();
                        wxPay.setNonceStr(obj.getInfo().getNoncestr());
                        wxPay.setPrepayId(obj.getInfo().getPrepayid());
                        wxPay.setSign(obj.getInfo().getSign());
                        wxPay.setAppId(obj.getInfo().getAppid());
                        wxPay.setPartnerId(obj.getInfo().getPartnerid());
                        wxPay.setTimeStamp(obj.getInfo().getTimestamp());
                        wxPay.setPackageStr(obj.getInfo().getPackageX());
                        WXPayTool wxpaytool = new WXPayTool(ConfirmActivity.this, obj.getInfo().getAppid());
                        wxpaytool.payRequest(wxPay);
                    }
                }
            }
        });
    }

    /**
     * Requests an Alipay order string for the selected child and schedule entry, then pays it with
     * AliPayTool. The points handling matches submitWx.
     */
    private void submit() {
        token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        int ifIntegral;
        if (isclick){
            integral=0;
             ifIntegral=0;
        }else {
            integral=jifen;
            ifIntegral=1;
        }
        // Makes a login retry after a -1 answer rerun this Alipay request.
        state=2;
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.buyCourseJudg(token, info.getStudentId(), schtimeId,"", ifIntegral, money, integral)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final Bean obj) {
                    // State 1 means the server created the order; getAliAppPay holds the order
                    // string that AliPayTool.pay receives.
                    if (obj.getState() == 1) {
                        // As in submitWx, a time clash makes the user confirm the server's message
                        // in a dialog before Alipay opens.
                        if (obj.getTimeCoincidence()==1){
                            DeleteDialog deleteDialog = new DeleteDialog(ConfirmActivity.this);
                            deleteDialog.setTvDelete(obj.getInfo().getMessage());
                            TextView delete = deleteDialog.getDelete();
                            delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteDialog.dismiss();

                                    AliPayTool aliPayTool = new AliPayTool(ConfirmActivity.this);
                                    aliPayTool.setOnAliPayResultListener(new AliPayTool.OnAliPayResultListener() {
                                        @Override
                                        public void onPaySuccess() {
                                            // On success the screen moves to the full course list
                                            // and closes. onPayError is empty, so a failed or
                                            // cancelled payment leaves the user here.
                                            startActivity(new Intent(ConfirmActivity.this, AllCourseActivity.class).putExtra("data","all"));
                                            finish();
                                        }

                                        @Override
                                        public void onPayError(String resultInfo) {

                                        }
                                    });
                                    aliPayTool.pay(obj.getInfo().getAliAppPay());
                                }
                            });
                            deleteDialog.show();
                        }else {
                            AliPayTool aliPayTool = new AliPayTool(ConfirmActivity.this);
                            aliPayTool.setOnAliPayResultListener(new AliPayTool.OnAliPayResultListener() {
                                @Override
                                public void onPaySuccess() {
                                    Intent intent = new Intent(ConfirmActivity.this, AllCourseActivity.class);
                                    intent.putExtra("data","all");
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onPayError(String resultInfo) {

                                }
                            });
                            aliPayTool.pay(obj.getInfo().getAliAppPay());
                        }
                    }

                    if (obj.getState() == 0) {
                        ToastView.show(obj.getInfo().getMessage());
                    }
                    if (obj.getState()==-1){
                        startActivityForResult(new Intent(ConfirmActivity.this,LoginActivity.class),1);
                    }

            }
        });
    }
    /**
     * Loads the order for schtimeId and fills the screen. It runs from initView and again through
     * onActivityResult when state is still 1.
     */
    private void initdata() {
        token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.courseConfirm(token, schtimeId)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CorseConfirm>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CorseConfirm obj) {
                if (obj.getState() == 1) {
                    info = obj.getInfo();
                    tv_confirm_course_name.setText(obj.getInfo().getCourseName());
                    tv_teachername.setText(obj.getInfo().getTeacherName());
                    tv_confirm_name.setText(obj.getInfo().getStudentName());
                    Glide.with(ConfirmActivity.this).load(obj.getInfo().getCoursePicture()).error(R.drawable.zanweitu).into(iv_pic);
                    Glide.with(ConfirmActivity.this).load(obj.getInfo().getSchoolPicture()).error(R.drawable.zanweitu_1).into(civtouxiang);
                    tv_confirm_shop_name.setText(obj.getInfo().getSchoolName());
                    tv_course_num.setText(obj.getInfo().getCountCourseTime() + "");
                    // Both totals start at the full course price, e.g. 120 is shown as "120.00".
                    tv_confirm_money.setText(new DecimalFormat("#0.00").format(obj.getInfo().getCoursePrice()));
                    tv_accountMoney.setText(new DecimalFormat("#0.00").format(obj.getInfo().getCoursePrice()));
                     price = obj.getInfo().getCoursePrice();
                     money = price;
                    power = obj.getInfo().getPointsExchange();
                    // Usable 0 leaves money at price and isclick true, so payments send no points.
                    if (obj.getInfo().getUsable()==0){
                        tv_jifendetail.setText("不可抵用积分");
                    }else {
                        // When points are usable they are applied at once. Example: price 120 and
                        // power 10 give money 110, shown as "110.00", with the icon shown
                        // selected.
                        jifen = obj.getInfo().getUsablePoints();
                        iv_selected.setImageResource(R.drawable.car_selected);
                        isclick = false;
                        money = price - power;
                        tv_accountMoney.setText(df.format(money));
                        tv_jifendetail.setText("使用"+obj.getInfo().getUsablePoints()+"积分可抵"+obj.getInfo().getPointsExchange()+"元");
                    }
                    // Shows the user's whole points balance, which can differ from the usable
                    // points in the detail line.
                    tv_jiFen.setText("(当前积分："+obj.getInfo().getPoints()+")");

                    // The toggle is attached only when the order allows points and the balance is
                    // above 0; otherwise tapping the icon does nothing.
                    if (obj.getInfo().getUsable()==1&&obj.getInfo().getPoints()>0){
                        iv_selected.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap flips between the two totals. Example: price 120 and
                                // power 10 give 110 with points and 120 without, and money follows
                                // so the next payment sends the shown amount.
                                if (isclick) {
                                    iv_selected.setImageResource(R.drawable.car_selected);
                                    isclick = false;
                                    money=price-power;
                                    tv_accountMoney.setText(df.format(money));
                                } else {
                                    iv_selected.setImageResource(R.drawable.unselected);
                                    isclick = true;
                                    money=price;
                                    tv_accountMoney.setText(df.format(money));
                                }
                            }
                        });
                    }
                }
                if (obj.getState() == 0) {
                    ToastView.show(obj.getInfo().getMessage());
                }
                // Opens login with request 1; its result reruns this load, since state is still 1
                // unless a payment was tried.
                if (obj.getState()==-1){
                    startActivityForResult(new Intent(ConfirmActivity.this,LoginActivity.class),1);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 44 reruns the request that state names. Example: after submit() got -1,
        // state is 2, so submit() runs again and reads the token afresh from SpfUtils.
        if (resultCode==44){
            if (state==1){
                initdata();
            }
            if (state==2){
                submit();
            }
            if (state==3){
                submitWx();
            }
        }
        // Code 88 carries the child picked in CorrelationSonActivity. It overwrites info's student
        // id so the next purchase is made for that child. A pick made while the order has not
        // loaded is dropped, as there is no order to make it for.
        if (resultCode==88&&info!=null){
            tv_confirm_name.setText(data.getStringExtra("name"));
            info.setStudentId(data.getIntExtra("studentid",0));
        }
        // Result code 0 is Activity.RESULT_CANCELED. Leaving login while the order itself never
        // loaded (state 1) closes this screen, since it has nothing to show. Backing out of login
        // after a payment attempt, or out of the child picker (request 23), keeps the order.
        if (resultCode==0&&state==1&&requestCode==1){
            finish();
        }
    }
}
