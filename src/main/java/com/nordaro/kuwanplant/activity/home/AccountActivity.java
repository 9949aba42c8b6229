/*
 * Builds and submits a checkout screen for one of three sources, chosen by the "come" extra: cart
 * items, an existing order, or a single product that may be bought with money or redeemed for
 * points. Each source's server response goes through updataview, which fills the address block,
 * the item list and the footer totals, and records the address id, the user's points and the price
 * in fields. The pay button then asks for an address if none is set, redeems points through
 * duihuan, or opens a bottom sheet whose two options post the order with money and jifen and hand
 * the reply to AliPayTool or WXPayTool. The address screen reports back through onActivityResult
 * result codes 88, 99 and 23, which rewrite the same address views and id. Fields such as
 * addaressid, money, jifen, isclick and info are shared between these callbacks, so their order of
 * assignment matters.
 */
package com.nordaro.kuwanplant.activity.home;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.adress.AddressActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.DeleteDialog;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.activity.utils.WXPayTool;
import com.nordaro.kuwanplant.activity.utils.WindowUtils;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.AccountAdressBean;
import com.nordaro.kuwanplant.bean.AccountBean;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.bean.ShopWXPay;
import com.nordaro.kuwanplant.pay.AliPayTool;
import com.nordaro.kuwanplant.view.ToastView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is itself the click listener for the address row, the add-address text, the pay
 * button and the footer tick, and onClick tells them apart by view id.
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout asc_choose_all_lyt;
    RelativeLayout rl_action_image;

    /**
     * Item count sent with the payment request, filled just before posting: from the loaded order
     * for come "1", from kwnumber for come "3", and left at 0 for come "2".
     */
    private int number;
    /**
     * Address id sent with every order; 0 means no address, and the pay button then shows a dialog
     * instead of paying.
     */
    private int addaressid;
    TextView tv_Title;
    TextView tv_AccountMoney;
    TextView tv_TransMoney;
    TextView tv_money;
    TextView tv_Name;
    TextView tv_Address;
    TextView tv_PhoneNum;
    View headView;
    View footView;
    ImageView iv_Selected;
    EditText et_Talk;
    TextView tv1;
    TextView tv_JiFen;
    TextView tv_click;
    Button btn_Account;
    ImageButton ib_Back;
    ListView lv_Affirm;
    /**
     * Last server response; null until the first response arrives, and read later by the tick
     * listener and by result code 99.
     */
    private AccountBean info;
    private CustomBaseAdapter<AccountBean.InfoBean.CarBean> adapter;
    /**
     * Backing list of the adapter; updataview appends to it with addAll, so each response adds
     * rows rather than replacing them.
     */
    ArrayList<AccountBean.InfoBean.CarBean> arrlist = new ArrayList<>();
    /**
     * Two decimals with at least one integer digit, so 5 shows as "5.00" and 0.5 as "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Created anew on each pay tap; both payment options dismiss it right after sending their
     * request.
     */
    public PopupWindow popupWindow;
    /**
     * Points sent with the payment request. updataview sets it to the user's balance, and the pay
     * tap sets it to 0 when the box is unticked.
     */
    private int jifen;
    /**
     * Money value the server grants for the usable points; the tick subtracts it from price.
     */
    public double pointsExchange;
    /**
     * Cart ids, read only for come "1"; still passed to both payment requests in every flow.
     */
    private String cartid;
    private String come;
    /**
     * Order id, read only for come "2" with 100 when the extra is missing; 0 in the other flows.
     */
    private int oid;
    RelativeLayout rlv_Address;
    TextView tv_NumMoney;
    private TextView tv_jifendetail;
    /**
     * Read only for come "3" (default 9); stays 0 for the other sources. The value 2 selects
     * points redemption.
     */
    private int payKind;
    /**
     * Amount sent for payment: equal to price, or price minus pointsExchange while the tick is
     * set; duihuan sends it truncated to int.
     */
    double money;
    private int gooid;
    /**
     * Spec id for come "3", 10 when the extra is missing; gooid and kwnumber default to 0.
     */
    private int guigeid;
    private int kwnumber;
    /**
     * productid and productSpecId are copied from gooid and guigeid, or zeroed, just before a
     * payment request.
     */
    private int productid;
    private int productSpecId;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // "1" loads cart items by id, "2" an existing order, "3" one product with kind, spec and
        // count; any other value loads nothing.
        come = intent.getStringExtra("come");

        if (come.equals("1")) {
            cartid = intent.getStringExtra("CartId");
            accoutGouWuChe();
        }
        if (come.equals("2")) {
            oid = intent.getIntExtra("oid", 100);
            accountOrderFrom();
        }
        if (come.equals("3")) {
            payKind = intent.getIntExtra("ik", 9);
            gooid = intent.getIntExtra("gooid", 0);
            kwnumber = intent.getIntExtra("number", 0);
            guigeid = intent.getIntExtra("guigeId", 10);
            accountKwshop();
        }


        asc_choose_all_lyt = (LinearLayout) findViewById(R.id.asc_choose_all_lyt);
        rl_action_image = (RelativeLayout) findViewById(R.id.rl_action_image);
        rlv_Address = (RelativeLayout) findViewById(R.id.rlv_Address);
        rlv_Address.setOnClickListener(this);
        tv_Title = (TextView) findViewById(R.id.tv_Title);
        tv_click = (TextView) findViewById(R.id.tv_click);
        tv_click.setOnClickListener(this);
        tv_AccountMoney = (TextView) findViewById(R.id.tv_AccountMoney);
        tv_TransMoney = (TextView) findViewById(R.id.tv_TransMoney);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_Name = (TextView) findViewById(R.id.tv_Name);
        tv_Address = (TextView) findViewById(R.id.tv_Address);
        tv_PhoneNum = (TextView) findViewById(R.id.tv_PhoneNum);
        lv_Affirm = (ListView) findViewById(R.id.lv_Affirm);
        btn_Account = (Button) findViewById(R.id.btn_Account);
        ib_Back = (ImageButton) findViewById(R.id.ib_Back);
        tv_Title.setText("确认订单");
        ib_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        asc_choose_all_lyt.setVisibility(View.GONE);
        rl_action_image.setVisibility(View.GONE);
        // Initial address text; updataview either replaces it with the loaded address or hides the
        // view.
        tv_Address.setText("示例省示例市示例路1号");
        btn_Account.setText("去支付");
        // payKind 2 switches to points redemption. The button reads 兑换, prices are shown in
        // points, and paying goes through duihuan instead of the payment sheet.
        if (payKind == 2) {
            btn_Account.setText("兑换");
        }
        btn_Account.setOnClickListener(this);

        // The footer must be inflated here because updataview writes to tv_JiFen, tv_NumMoney,
        // tv_jifendetail and iv_Selected inside it.
        addHeadView();
        addfootview();
        // Headers and footers are added before setAdapter, which older Android ListView versions
        // require.
        lv_Affirm.addHeaderView(headView);
        lv_Affirm.addFooterView(footView);
        adapter = new CustomBaseAdapter<AccountBean.InfoBean.CarBean>(arrlist, R.layout.confirm_list_item) {
            @Override
            public void bindView(ViewHolder holder, AccountBean.InfoBean.CarBean obj) {
                ImageView iv_Commpic = (ImageView) holder.getView(R.id.iv_Commpic);
                TextView isc_name_txt = (TextView) holder.getView(R.id.isc_name_txt);
                TextView isc_property_txt = (TextView) holder.getView(R.id.isc_property_txt);
                TextView tv_Money = (TextView) holder.getView(R.id.tv_Money);
                TextView tv_Num = (TextView) holder.getView(R.id.tv_Num);
                // Glide loads the product image into the row and shows the zanweitu drawable if
                // loading fails.
                Glide.with(AccountActivity.this).load(obj.getProductSlideshow()).error(R.drawable.zanweitu).into(iv_Commpic);
                isc_name_txt.setText(obj.getProductName());
                isc_property_txt.setText("规格：" + obj.getProductSize());
                // In points mode the per-item money is hidden; its text is still set below but not
                // shown.
                if (payKind == 2) {
                    tv_Money.setVisibility(View.GONE);
                }
                tv_Money.setText(df.format(obj.getMoney()));
                // Quantity shown with a leading star, e.g. 3 becomes "*3".
                tv_Num.setText("*" + obj.getNumber());

            }
        };
        lv_Affirm.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A stored goto value of "2" closes the checkout when it becomes visible again; writing
        // "99" afterwards makes this happen only once per "2".
        if (SpfUtils.getSpfUtils(MyApplication.getContext()).gotowhere().equals("2")) {
            finish();
            SpfUtils.getSpfUtils(MyApplication.getContext()).setgoto("99");
        }
    }

    /**
     * Loads the single-product checkout by kind, product, spec and count. Errors are only logged,
     * so the screen keeps its initial content.
     */
    private void accountKwshop() {
        String token = SpfUtils.getSpfUtils(this).getToken();
        RetrofitHelper.getSingleRetrofit().create(Api.class)
                .accountKWshop(token, payKind, gooid, guigeid, kwnumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AccountBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("syq", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(AccountBean accountBean) {
                        updataview(accountBean);

                    }
                });
    }


    /**
     * Loads an existing order by oid; errors are ignored and leave the screen unchanged.
     */
    private void accountOrderFrom() {
        String token = SpfUtils.getSpfUtils(this).getToken();
        RetrofitHelper.getSingleRetrofit().create(Api.class)
                .accountOrderFrom(token, oid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AccountBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AccountBean obj) {
                        updataview(obj);
                    }
                });
    }

    /**
     * Applies a checkout response: the address id is set for any state, but the views, list,
     * points and prices are updated only when state is 1.
     */
    private void updataview(AccountBean obj) {
        info = obj;
        if (obj.getInfo().getAddress() == null) {
            // A response without an address leaves id 0, which makes the pay button ask for an
            // address.
            addaressid = 0;
        } else {
            addaressid = info.getInfo().getAddress().getAddressid();
            Log.e("syq", "" + addaressid);
        }
        if (obj.getState() == 1) {
            if (obj.getInfo().getAddress() != null) {
                // With an address, the add-address prompt is hidden and name, phone and address
                // are shown; without one, the reverse.
                tv_click.setVisibility(View.GONE);
                tv_Address.setVisibility(View.VISIBLE);
                tv_Name.setVisibility(View.VISIBLE);
                tv_PhoneNum.setVisibility(View.VISIBLE);
                tv_Address.setText(obj.getInfo().getAddress().getAddress());
                tv_PhoneNum.setText(obj.getInfo().getAddress().getPhone());
                tv_Name.setText(obj.getInfo().getAddress().getName());

            } else {
                tv_Address.setVisibility(View.GONE);
                tv_Name.setVisibility(View.GONE);
                tv_PhoneNum.setVisibility(View.GONE);
                tv_click.setVisibility(View.VISIBLE);
            }
            arrlist.addAll(obj.getInfo().getCar());
            adapter.notifyDataSetChanged();
            // Shows the balance in brackets, e.g. 120 points gives "(当前积分：120)".
            tv_JiFen.setText("(当前积分：" + obj.getInfo().getJifen() + ")");
            jifen = obj.getInfo().getJifen();
            if (payKind == 2) {
                // The total is a points count here; the int cast drops any fraction, so 150.0
                // shows as 150 and 99.9 as 99.
                int points = (int) obj.getInfo().getMoney();
                tv_NumMoney.setText("共" + obj.getInfo().getNumbers() + "件商品 合计：" + points + "积分");
                // Stops the tick from responding, so points redemption never applies a money
                // deduction.
                iv_Selected.setClickable(false);
                tv_money.setVisibility(View.GONE);
                tv_AccountMoney.setText(points + "积分");
            } else {
                tv_money.setVisibility(View.VISIBLE);
                tv_NumMoney.setText("共" + obj.getInfo().getNumbers() + "件商品 合计：¥" + df.format(obj.getInfo().getMoney()));
                tv_AccountMoney.setText(df.format(obj.getInfo().getMoney()));
            }
            if (obj.getInfo().getUsable() == 0) {
                // Usable 0 means points cannot offset this order.
                tv_jifendetail.setText("不可抵用积分");
            } else {
                // For example 500 usable points worth 5.0 show "使用500积分可抵5.0元"; the double is
                // printed as Java formats it, with ".0".
                tv_jifendetail.setText("使用" + obj.getInfo().getUsablePoints() + "积分可抵" + obj.getInfo().getPointsExchange() + "元");
            }

            // price is kept unchanged as the full total, while money starts equal to it and is
            // what the tick adjusts.
            price = obj.getInfo().getMoney();
            money = price;

            pointsExchange = obj.getInfo().getPointsExchange();
            // The toggle is attached only outside points mode, when the server allows points and
            // the user has some. Otherwise the footer listener from addfootview reaches the default
            // branch of onClick, so tapping the tick does nothing and money stays equal to price.
            if (payKind != 2 && obj.getInfo().getUsable() == 1 && obj.getInfo().getJifen() > 0) {
                // Replaces the activity-level listener set in addfootview, so from here the tick
                // toggles the deduction.
                iv_Selected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isclick true means the box is currently unticked. Ticking subtracts the
                        // server's exchange value from the price, e.g. price 100.00 and exchange 5.0
                        // give money 95.00, shown as "95.00". Unticking restores the full price.
                        if (isclick) {
                            iv_Selected.setImageResource(R.drawable.car_selected);
                            isclick = false;
                            jifen = info.getInfo().getJifen(); // opening the pay sheet unticked set it to 0
                            money = price - pointsExchange;
                            tv_AccountMoney.setText(df.format(money));
                        } else {
                            iv_Selected.setImageResource(R.drawable.unselected);
                            isclick = true;
                            money = price;
                            tv_AccountMoney.setText(df.format(money));
                        }
                    }
                });
            }
        }
    }

    private void accoutGouWuChe() {
        String token = SpfUtils.getSpfUtils(this).getToken();
        RetrofitHelper.getSingleRetrofit().create(Api.class)
                .accountGouwche(token, cartid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AccountBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AccountBean obj) {
                        updataview(obj);
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    private void addHeadView() {
        headView = LayoutInflater.from(this).inflate(R.layout.headview, null, false);
    }

    private void addfootview() {
        footView = LayoutInflater.from(this).inflate(R.layout.footview, null, false);
        iv_Selected = (ImageView) footView.findViewById(R.id.iv_Selected);
        et_Talk = (EditText) footView.findViewById(R.id.et_Talk);
        tv1 = (TextView) footView.findViewById(R.id.tv1);
        tv_JiFen = (TextView) footView.findViewById(R.id.tv_JiFen);
        tv_NumMoney = (TextView) footView.findViewById(R.id.tv_NumMoney);
        tv_jifendetail = (TextView) footView.findViewById(R.id.tv_jifendetail);
        iv_Selected.setOnClickListener(this);
    }

    public boolean isclick = true;
    private String tid = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the address row and the add-address prompt open the address screen with request
            // 66, passing the current id (0 if none); its answer arrives in onActivityResult by
            // result code.
            case R.id.tv_click:
            case R.id.rlv_Address:
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("add", "add");
                intent.putExtra("id", addaressid);
                startActivityForResult(intent, 66);
                break;

            case R.id.btn_Account:
                // With no address the order cannot be sent; the dialog's button opens the same
                // address screen and closes the dialog.
                if (addaressid == 0) {
                    DeleteDialog del = new DeleteDialog(this);
                    del.setTvDelete("请添加地址信息");
                    del.setTvDeleteTextColor(getResources().getColor(R.color.color_diaog));
                    del.getDelete().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AccountActivity.this, AddressActivity.class);
                            intent.putExtra("add", "add");
                            intent.putExtra("id", addaressid);
                            startActivityForResult(intent, 66);
                            del.dismiss();
                        }
                    });
                    del.show();
                } else {
                    // Points redemption skips the payment sheet and submits directly.
                    if (payKind == 2) {
                        duihuan();
                    } else {
                        // An unticked box means no points are spent, so jifen is sent as 0 with
                        // the full price in money.
                        if (isclick) {
                            jifen = 0;
                        }
                        Log.e("syqzzz", "" + addaressid);
                        // The sheet layout is inflated fresh on every tap, so its listeners always
                        // capture the current fields.
                        View popView = LayoutInflater.from(this).inflate(R.layout.popwindow, null, false);
                        // 获取手机屏幕
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        popView.findViewById(R.id.tv_ZhiFuBao).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cart orders send no product or spec and take the count from the
                                // loaded order; single-product orders send their own ids and
                                // count. Come "2" leaves these at their previous values, 0 unless
                                // set earlier.
                                if (come.equals("1")) {
                                    productid = 0;
                                    productSpecId = 0;
                                    number = info.getInfo().getNumbers();
                                }
                                if (come.equals("3")) {
                                    number = kwnumber;
                                    productid = gooid;
                                    productSpecId = guigeid;
                                }
                                String talk = et_Talk.getText().toString();
                                String token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
                                // Posts the order with address, remark, money, points, product
                                // data, oid and cartid. State 1 returns an Alipay order string
                                // that is handed to AliPayTool, 0 shows the server message, and -1
                                // opens login.
                                RetrofitHelper.getSingleRetrofit()
                                        .create(Api.class).accountAiPay(token, addaressid, talk, money, jifen, productid, productSpecId, number, oid, cartid)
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
                                                if (obj.getState() == 1) {
                                                    AliPayTool aliPayTool = new AliPayTool(AccountActivity.this);
                                                    aliPayTool.setOnAliPayResultListener(new AliPayTool.OnAliPayResultListener() {
                                                        @Override
                                                        public void onPaySuccess() {
                                                            ToastView.show("支付成功");
                                                            // The screen closes only on a successful Alipay
                                                            // result; a failed payment leaves it open.
                                                            finish();
                                                        }

                                                        @Override
                                                        public void onPayError(String resultInfo) {


                                                        }
                                                    });
                                                    aliPayTool.pay(obj.getInfo().getAppAlipay());

                                                }
                                                if (obj.getState() == 0) {
                                                    ToastView.show(obj.getInfo().getMessage());

                                                }
                                                if (obj.getState() == -1) {
                                                    startActivity(new Intent(AccountActivity.this, LoginActivity.class));
                                                }

                                            }
                                        });
                                // The sheet closes as soon as the request is subscribed, not when
                                // the reply arrives; dismissing it triggers the onDismiss that
                                // restores the window alpha.
                                popupWindow.dismiss();
                            }
                        });
                        popView.findViewById(R.id.tv_WeiXin).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (come.equals("1")) {
                                    productid = 0;
                                    productSpecId = 0;
                                    number = info.getInfo().getNumbers();
                                }
                                if (come.equals("3")) {
                                    number = kwnumber;
                                    productid = gooid;
                                    productSpecId = guigeid;
                                }
                                // Writes "." to the where preference before the WeChat request is
                                // sent.
                                SpfUtils.getSpfUtils(MyApplication.getContext()).setwhere(".");
                                String talk = et_Talk.getText().toString();
                                String token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
                                RetrofitHelper.getSingleRetrofit()
                                        .create(Api.class).accountWX(token,
                                        addaressid, talk, money, jifen, productid, productSpecId, number, oid, cartid)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<ShopWXPay>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Log.e("syq", String.valueOf(e.getMessage()));

                                            }

                                            @Override
                                            public void onNext(ShopWXPay obj) {
                                                // Copies the seven server-signed fields into a WXPay
                                                // request and sends it with the returned app id. No
                                                // result callback is set here, so the screen stays
                                                // open after the request.
                                                if (obj.getState() == 1) {
                                                    WXPayTool.WXPay wxPay = new WXPayTool.WXPay();
                                                    wxPay.setNonceStr(obj.getInfo().getWxAppPay().getNoncestr());
                                                    wxPay.setPrepayId(obj.getInfo().getWxAppPay().getPrepayid());
                                                    wxPay.setSign(obj.getInfo().getWxAppPay().getSign());
                                                    wxPay.setAppId(obj.getInfo().getWxAppPay().getAppid());
                                                    wxPay.setPartnerId(obj.getInfo().getWxAppPay().getPartnerid());
                                                    wxPay.setTimeStamp(obj.getInfo().getWxAppPay().getTimestamp());
                                                    wxPay.setPackageStr(obj.getInfo().getWxAppPay().getPackageX());
                                                    WXPayTool wxpaytool = new WXPayTool(AccountActivity.this, obj.getInfo().getWxAppPay().getAppid());
                                                    wxpaytool.payRequest(wxPay);
                                                }
                                                if (obj.getState() == 0) {
                                                    ToastView.show(obj.getInfo().getMessage());
                                                }
                                                // State -1 opens the login screen on top of this
                                                // one.
                                                if (obj.getState() == -1) {
                                                    startActivity(new Intent(AccountActivity.this, LoginActivity.class));
                                                }
                                            }
                                        });
                                popupWindow.dismiss();
                            }
                        });
                        // Full width and content height. The false argument makes the sheet not
                        // focusable.
                        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                        popupWindow.setTouchable(true);
                        popupWindow.setAnimationStyle(R.style.popupAnimation);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                WindowUtils.backgroundAlpha(AccountActivity.this, 1.0f);
                            }
                        });

                        // A background drawable lets setOutsideTouchable dismiss the sheet on
                        // outside taps in older Android versions; this plain drawable replaces the
                        // transparent one set above.
                        popupWindow.setBackgroundDrawable(new ColorDrawable());
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        // Dims the activity to half opacity while the sheet is shown; the dismiss
                        // listener sets it back to 1.0.
                        WindowUtils.backgroundAlpha(this, 0.5f);
                    }
                }


                break;
            default:
                break;
        }

    }

    /**
     * Redeems the single product for points with the come "3" ids. The total goes as (int) money,
     * e.g. 150.0 becomes 150; money still equals price because the tick is disabled in this mode.
     * State 1 shows success and closes, and 0 shows the server message.
     */
    private void duihuan() {
        String talk = et_Talk.getText().toString();
        String token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        RetrofitHelper.getSingleRetrofit()
                .create(Api.class).jifenConvert(token, addaressid, talk, (int) money, gooid, guigeid, kwnumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("syq", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(Bean obj) {
                        if (obj.getState() == 1) {
                            ToastView.show("兑换成功");
                            finish();
                        }
                        if (obj.getState() == 0) {
                            ToastView.show(obj.getInfo().getMessage());

                        }
                    }
                });
    }

    /**
     * Full order total from the last response, before any points deduction; the tick computes
     * money from it.
     */
    private double price;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 88 carries a chosen address in the extras; the views switch to show it and its id
        // becomes the order address, 0 if the extra is missing.
        if (resultCode == 88) {
            tv_click.setVisibility(View.GONE);
            tv_Address.setVisibility(View.VISIBLE);
            tv_Name.setVisibility(View.VISIBLE);
            tv_PhoneNum.setVisibility(View.VISIBLE);
            tv_Address.setText(data.getStringExtra("address"));
            tv_Name.setText(data.getStringExtra("name"));
            tv_PhoneNum.setText(data.getStringExtra("phone"));
            addaressid = data.getIntExtra("id", 0);

        }
        // 99 restores the address from the last loaded order; with no order loaded yet (info null)
        // there is nothing to restore.
        if (resultCode == 99 && info != null) {
            if (info.getInfo().getAddress() == null) {
                tv_click.setVisibility(View.VISIBLE);
                tv_Address.setVisibility(View.GONE);
                tv_Name.setVisibility(View.GONE);
                tv_PhoneNum.setVisibility(View.GONE);
                addaressid = 0;
            } else {
                tv_Address.setText(info.getInfo().getAddress().getAddress());
                tv_PhoneNum.setText(info.getInfo().getAddress().getPhone());
                tv_Name.setText(info.getInfo().getAddress().getName());
                addaressid = info.getInfo().getAddress().getAddressid();
            }

        }

        // 23 reloads the default address from the server instead of using extras.
        if (resultCode == 23) {
            initdataAdress();

        }
    }

    /**
     * Fetches the default address. State 1 with no address resets the id to 0 and shows the
     * prompt, state 1 with an address shows it and takes its id, and -1 opens login with request
     * code 1.
     */
    private void initdataAdress() {
        String token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        RetrofitHelper.getSingleRetrofit()
                .create(Api.class)
                .accountAddress(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AccountAdressBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AccountAdressBean obj) {

                        if (obj.getState() == 1) {
                            if (obj.getInfo().getAddress() == null) {
                                addaressid = 0;
                                tv_click.setVisibility(View.VISIBLE);
                                tv_Address.setVisibility(View.GONE);
                                tv_Name.setVisibility(View.GONE);
                                tv_PhoneNum.setVisibility(View.GONE);

                            } else {
                                addaressid = obj.getInfo().getAddress().getAddressid();
                                tv_click.setVisibility(View.GONE);
                                tv_Address.setVisibility(View.VISIBLE);
                                tv_Name.setVisibility(View.VISIBLE);
                                tv_PhoneNum.setVisibility(View.VISIBLE);
                                tv_Address.setText(obj.getInfo().getAddress().getAddress());
                                tv_Name.setText(obj.getInfo().getAddress().getName());
                                tv_PhoneNum.setText(obj.getInfo().getAddress().getPhone());
                            }
                        }
                        if(obj.getState()==-1){
                            startActivityForResult(new Intent(AccountActivity.this, LoginActivity.class), 1);
                        }
                    }
                });
    }

    /**
     * On API 24 and above the popup height is set to the space between the anchor's visible bottom
     * and the screen bottom before dropping it below the anchor. For example, a 1920 px screen and
     * an anchor ending at 300 give 1620. Older versions show it with its current height.
     */
    public static void showAsDropDown(PopupWindow popup, View anchor, int xOffset, int yOffset) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popup.setHeight(height);
            popup.showAsDropDown(anchor, xOffset, yOffset);
        } else {
            popup.showAsDropDown(anchor, xOffset, yOffset);
        }
    }


}
