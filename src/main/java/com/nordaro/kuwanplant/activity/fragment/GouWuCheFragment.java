/*
 * Shows the user's shopping cart in a list and keeps a running total for the rows the user has
 * chosen. It sends load, quantity, delete and checkout actions to the server through Retrofit and
 * RxJava, and handles each reply on the main thread. Each request first sets the shared state
 * field (1 load, 2 delete, 3 add, 4 reduce). A -1 reply opens the login screen, and
 * onActivityResult resends the request named by state when login returns result code 44. The
 * fields count and money mirror the rows' choose flags, so the row toggle, select-all, delete and
 * quantity callbacks each update them together. The edit button switches the bottom button between
 * checkout and delete.
 */
package com.nordaro.kuwanplant.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.home.AccountActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter2;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.BaseBean;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.bean.GouWucheBean;
import com.nordaro.kuwanplant.view.ToastView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 购物车碎片
 */

public class GouWuCheFragment extends BaseFragment implements View.OnClickListener {
    ListView lv_Shop; // 商品
    TextView tv_editor; // 编辑
    TextView tv_AccountMoney; // 购买总金额
    TextView tv_TransMoney; // 运费
    ImageView asc_choose_all_img; //全部选中
    ImageView iv_Noshop; // 无商品界面
    Button btn_Account; //结算
    LinearLayout ll_Money; // 可以显示金额的布局
    LinearLayout asc_choose_all_lyt;
    /**
     * True means the total and the 去结算 button are shown; false means edit mode, where the button
     * reads 删除. onClick tells the two modes apart by the button's text, not by this flag.
     */
    boolean isCheckoutMode = true; // 是否点击了编辑
    /**
     * Counts the rows whose choose flag is set. Select-all compares it with arrlist.size() to
     * decide whether to clear every row or choose every row, so it has to change in step with each
     * setChoose call.
     */
    int count = 0;  // 记录选中框的个数
    /**
     * The adapter reads this same list object, so reloads refill it in place with clear and addAll
     * and then call notifyDataSetChanged.
     */
    ArrayList<GouWucheBean.InfoBean.CarBean> arrlist = new ArrayList<>(); //集合
    CustomBaseAdapter2<GouWucheBean.InfoBean.CarBean> customadapter; //适配器
    /**
     * Records which request ran last so onActivityResult can resend it after login: 1 load, 2
     * delete, 3 add, 4 reduce. 100 is set before opening checkout so onStart reloads. 9 is set
     * after a cancelled login, and no branch matches it.
     */
    int state = 1;//状态
    private String token;
    private RelativeLayout rlv_bottom;
    /**
     * Sum of price × quantity over the chosen rows, shown through df; shipping is not added.
     */
    double money = 0.00; // 总购买金额
    /**
     * Comma-joined cart ids of the chosen rows, so ids 2 and 3 give "2,3". It is kept in a field
     * so a delete can be resent with the same ids after login.
     */
    private String cartIds;
    /**
     * Gives two decimals and at least one integer digit: 0.5 shows as "0.50" and 3 as "3.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00"); //格式化
    /**
     * Row index saved on a +/- tap. Each add or reduce request keeps the row it was sent for, and
     * its callback updates that row when the server answers.
     */
    int lastposition; // 记录当前点击的位置

    @Override
    public void onStart() {
        super.onStart();
        token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        // Reloads only when coming back from checkout (state 100), so bought rows drop out and the
        // selection resets. The token is read again first in case it changed meanwhile.
        if (state == 100) {
            httpdata();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_gouwuchefragment, container, false);
        initView(view); //初始化控件

        // Must run after initView, because it attaches the adapter to lv_Shop, which initView
        // looks up.
        initData(); //初始化数据
        token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        httpdata();
        return view;
    }

    /**
     * Fetches the cart and redraws according to the reply state. State 1 with rows fills the list
     * and resets the selection. State 1 with no rows, or state 0, shows the empty image. State -1
     * opens login with request code 1, and because state is 1 a later result code 44 reloads.
     */
    private void httpdata() {
        showProgressDialog("正在加载"); //显示加载框
        state = 1; // a login started by this load replays it
        // The request runs on an IO thread and every callback runs on the main thread, so the
        // callbacks can change views directly; the three other requests use the same pattern.
        RetrofitHelper.getSingleRetrofit().
                create(Api.class).
                getGouWuche(token).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<GouWucheBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure is shown as an empty cart with the bottom bar
                        // hidden; the error text goes only to the log.
                        dismissProgressDialog(); //隐藏加载框

                        Log.e("syq", e.getMessage() + "");
                        iv_Noshop.setVisibility(View.VISIBLE); //显示无商品界面
                        lv_Shop.setVisibility(View.GONE); //隐藏listview
                        asc_choose_all_img.setEnabled(false); // “全选”暂时不可点击
                        rlv_bottom.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(GouWucheBean obj) {
                        dismissProgressDialog(); //隐藏加载框
                        if (obj.getState() == 1) {
                            if (obj.getInfo().getCar().size() == 0) {
                                iv_Noshop.setVisibility(View.VISIBLE); // 显示无商品布局
                                lv_Shop.setVisibility(View.GONE); //隐藏listview
                                asc_choose_all_img.setEnabled(false); // “全选”暂时不可点击
                                rlv_bottom.setVisibility(View.GONE);
                            } else {
                                rlv_bottom.setVisibility(View.VISIBLE);
                                asc_choose_all_lyt.setEnabled(true); // a cancelled login disabled it
                                iv_Noshop.setVisibility(View.GONE);
                                lv_Shop.setVisibility(View.VISIBLE);
                                arrlist.clear();
                                count = 0; money = 0.00; tv_AccountMoney.setText(df.format(money)); // reloaded rows come unchosen
                                arrlist.addAll(obj.getInfo().getCar());
                                customadapter.notifyDataSetChanged();
                            }
                        }
                        // State 0 empties the list and the total label but leaves money and count
                        // unchanged.
                        if (obj.getState() == 0) {
                            iv_Noshop.setVisibility(View.VISIBLE); // 显示无商品布局
                            lv_Shop.setVisibility(View.GONE); //隐藏listview
                            arrlist.clear();
                            rlv_bottom.setVisibility(View.GONE);
                            customadapter.notifyDataSetChanged();
                            tv_AccountMoney.setText("0.00");
                        }
                        if (obj.getState() == -1) {
                            // The request code is 1, but onActivityResult checks only resultCode.
                            startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
                        }
                    }
                });
    }

    private void initData() {
        // bindView runs for each visible row on every notifyDataSetChanged, so it redraws from the
        // row bean and re-attaches listeners that capture that row's position.
        customadapter = new CustomBaseAdapter2<GouWucheBean.InfoBean.CarBean>(arrlist, R.layout.gouwuche_list_item) {
            @Override
            public void bindView(ViewHolder holder, final GouWucheBean.InfoBean.CarBean obj, final int position) {
                ImageView isc_good_img = (ImageView) holder.getView(R.id.isc_good_img); //商品图片
                TextView isc_name_txt = (TextView) holder.getView(R.id.isc_name_txt); //商品名字
                TextView isc_property_txt = (TextView) holder.getView(R.id.isc_property_txt); //商品属性(规格）
                TextView tv_Money = (TextView) holder.getView(R.id.tv_Money); //商品价格
                ImageView deleteImg = (ImageView) holder.getView(R.id.iv_Reduce); //商品减少
                ImageView addImg = (ImageView) holder.getView(R.id.iv_Add); //商品增加
                TextView numTxt = (TextView) holder.getView(R.id.tv_NumTxt); // 商品数量
                final ImageView chooseImg = (ImageView) holder.getView(R.id.isc_choose_img); // 选中与未选中
                RelativeLayout chooseLyt = (RelativeLayout) holder.getView(R.id.isc_choose_lyt); //选中父类


                // The icon follows the bean's flag, so any code that changes the flag must call
                // notifyDataSetChanged to repaint it.
                if (obj.isChoose()) {
                    chooseImg.setBackgroundResource(R.drawable.car_selected); //选中状态
                } else {
                    chooseImg.setBackgroundResource(R.drawable.unselected); //未选中状态
                }

                //选中
                chooseLyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling a row moves count by one and money by that row's price ×
                        // quantity, so price 12.50 × 2 adds or removes 25.00. Unchoosing always
                        // clears the select-all icon, and when money is already 0 or below it is
                        // set to 0 instead of lowered.
                        if (arrlist.get(position).isChoose()) {
                            arrlist.get(position).setChoose(false); // 把当前选中状态值更改
                            count--; //选中的值减一
                            asc_choose_all_img.setBackgroundResource(R.drawable.unselected); // 修改为未选中背景
                            if (money > 0) {
                                money = money - (arrlist.get(position).getCartPrice() * arrlist.get(position).getCartNumber());
                            } else {
                                money = 0;
                            }
                        } else {
                            arrlist.get(position).setChoose(true);
                            money = money + (arrlist.get(position).getCartPrice() * arrlist.get(position).getCartNumber());
                            count++;
                        }
                        // Choosing the last unchosen row lights select-all; with 3 rows, count
                        // going from 2 to 3 turns it on.
                        if (count == arrlist.size()) // 当所有的选中全部选中时 改变 全选选中状态
                        {
                            asc_choose_all_img.setBackgroundResource(R.drawable.car_selected);
                        }
                        tv_AccountMoney.setText(df.format(money)); //显示总共购买的商品价格
                        customadapter.notifyDataSetChanged();
                    }
                });
                // Loads the product image into the row, showing zanweitu if the load fails.
                Glide.with(getContext())
                        .load(obj.getProductSlideshow())
                        .error(R.drawable.zanweitu)
                        .into(isc_good_img);
                isc_name_txt.setText(obj.getProductName());
                isc_property_txt.setText("规格：" + obj.getSize());
                // Appending "" makes the int quantity text; setText(int) would treat it as a
                // string resource id.
                numTxt.setText(obj.getCartNumber() + "");
                tv_Money.setText("¥ " + df.format(obj.getCartPrice()));

                addImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saved before the request; the request keeps it, and a replay after login
                        // reads it.
                        lastposition = position;
                        // The quantity shown does not change here; it changes only when the
                        // server's reply arrives in the callback.
                        addGWCNum(arrlist.get(position).getCartId());
                    }
                });

                deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lastposition = position;
                        // Reduce is sent only when the quantity is 2 or more, so this button never
                        // takes a row below 1; rows are removed through edit mode instead.
                        if (arrlist.get(position).getCartNumber() >= 2) {
                            reduceGWCNum(arrlist.get(position).getCartId());
                        }
                    }
                });
            }
        };
        lv_Shop.setAdapter(customadapter);
    }

    /**
     * Asks the server to lower a row's quantity by one, with state 4 set so a login can resend it.
     * On state 1 the row loses one and, if chosen, money drops by one unit price, so a chosen 3 ×
     * 10.00 becomes 2 and the total falls by 10.00. State 0 shows the server's message.
     */
    private void reduceGWCNum(int cartId) {
        state = 4;
        // The callback indexes arrlist with this copy, so a row must still exist at that index
        // when the reply arrives.
        final int row = lastposition;
        RetrofitHelper.getSingleRetrofit()
                .create(Api.class)
                .reduceGouWuCheNum(token, cartId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failure is dropped silently, and the row keeps the quantity it shows.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Bean obj) {
                        if (obj.getState() == 1) {
                            arrlist.get(row).setCartNumber(arrlist.get(row).getCartNumber() - 1);
                            if (arrlist.get(row).isChoose()) money = money - arrlist.get(row).getCartPrice();
                            tv_AccountMoney.setText(df.format(money));
                            customadapter.notifyDataSetChanged();
                        }
                        if (obj.getState() == 0) {
                            ToastView.show(obj.getInfo().getMessage());
                        }
                        if (obj.getState() == -1) {
                            startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
                        }
                    }
                });
    }

    /**
     * Works like reduceGWCNum but with state 3: on success the row gains one, and a chosen row
     * adds one unit price to money.
     */
    public void addGWCNum(int cartId) {
        state = 3;
        final int row = lastposition;
        RetrofitHelper.getSingleRetrofit()
                .create(Api.class)
                .addGouWuCheNum(token, cartId)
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
                            int currentnum = arrlist.get(row).getCartNumber();
                            arrlist.get(row).setCartNumber(currentnum + 1);
                            // Only a chosen row counts toward money, so an unchosen row changes
                            // quantity without moving the total.
                            if (arrlist.get(row).isChoose()) money = money + arrlist.get(row).getCartPrice();
                            tv_AccountMoney.setText(df.format(money));
                            customadapter.notifyDataSetChanged();
                        }
                        if (obj.getState() == 0) {
                            ToastView.show(obj.getInfo().getMessage());
                        }
                        if (obj.getState() == -1) {
                            startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
                        }
                    }
                });
    }

    /**
     * Looks up the views and sends clicks from the editor, total, shipping, checkout and
     * select-all views to onClick. The total and shipping views have no case in its switch, so
     * clicking them does nothing.
     */
    private void initView(View view) {
        view.findViewById(R.id.view_line).setVisibility(View.GONE); //隐藏水平线段

        lv_Shop = (ListView) view.findViewById(R.id.lv_Shop); //商品lsitview
        tv_editor = (TextView) view.findViewById(R.id.tv_editor); // 编辑
        tv_AccountMoney = (TextView) view.findViewById(R.id.tv_AccountMoney); //商品总金额
        tv_TransMoney = (TextView) view.findViewById(R.id.tv_TransMoney); // 运费
        asc_choose_all_img = (ImageView) view.findViewById(R.id.asc_choose_all_img); // 全选
        iv_Noshop = (ImageView) view.findViewById(R.id.iv_Noshop); // 无商品显示的图片
        btn_Account = (Button) view.findViewById(R.id.btn_Account); // ”结算或删除“按钮
        ll_Money = (LinearLayout) view.findViewById(R.id.ll_Money); // 显示金额的父布局（包括文字标签）
        asc_choose_all_lyt = (LinearLayout) view.findViewById(R.id.asc_choose_all_lyt); //全选父布局
        rlv_bottom = (RelativeLayout) view.findViewById(R.id.rlv_bottom); // 底部（包括全选，去结算，运费）


        tv_editor.setOnClickListener(this); //编辑按钮
        tv_AccountMoney.setOnClickListener(this); //总金额
        tv_TransMoney.setOnClickListener(this); // 运费
        btn_Account.setOnClickListener(this); // 去结算
        asc_choose_all_lyt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Account: //去结算
                // Edit mode is detected from the button text 删除, which the tv_editor case sets.
                if (this.btn_Account.getText().toString().trim().equals("删除")) //如果是删除状态
                {
                    cartIds = "";
                    // Takes each chosen row out of money and count before the request is sent, so
                    // the total already excludes them. delshop's onError adds them back if the
                    // delete fails.
                    for (int i = 0; i < arrlist.size(); i++) {
                        if (arrlist.get(i).isChoose()) {
                            cartIds = cartIds + arrlist.get(i).getCartId();
                            cartIds = cartIds + ",";
                            money = money - (arrlist.get(i).getCartPrice() * arrlist.get(i).getCartNumber());
                            count--;
                        }
                    }
                    if (cartIds.equals("")) {
                        ToastView.show("购物车中没有商品可以移除 快去添加吧！");
                    } else {
                        // Drops the trailing comma, so "2,3," becomes "2,3".
                        cartIds = cartIds.substring(0, cartIds.length() - 1);
                        // delshop is asynchronous: the rows stay in the list until its onNext
                        // removes them, and the total set next already leaves them out.
                        delshop(cartIds);
                        tv_AccountMoney.setText(df.format(money));
                        // The dialog is closed in the delete callback's onNext or onError.
                        showProgressDialog("正在删除");
                    }
                } else {
                    cartIds = "";
                    for (int i = 0; i < arrlist.size(); i++) {
                        if (arrlist.get(i).isChoose()) {
                            cartIds = cartIds + arrlist.get(i).getCartId();
                            cartIds = cartIds + ",";
                        }
                    }
                    if (cartIds.equals("")) {
                        ToastView.show("请选择商品在点击去结算");
                    } else {
                        cartIds = cartIds.substring(0, cartIds.length() - 1);
                        // Only the ids go to AccountActivity, as CartId, together with come set to
                        // "1".
                        Intent intent = new Intent(getActivity(), AccountActivity.class);
                        intent.putExtra("come", "1");
                        intent.putExtra("CartId", cartIds); // CartId="2,3"
                        asc_choose_all_img.setBackgroundResource(R.drawable.unselected); // 恢复默认的 全选状态
                        // Makes onStart reload the cart on return, which also clears this
                        // selection.
                        state = 100;
                        startActivity(intent);
                    }
                }
                break;
            case R.id.asc_choose_all_lyt:
                // All chosen: clear every row and zero the total. Otherwise: choose every row and
                // total each row's price × quantity anew.
                if (count == arrlist.size()) // 给选中移除与选中的时候
                {
                    count = 0; // 选中个数恢复初始值
                    for (int i = 0; i < arrlist.size(); i++) {
                        arrlist.get(i).setChoose(false); // 所有选中的都移除选中
                    }
                    money = 0.00; //恢复金额初始值
                    asc_choose_all_img.setBackgroundResource(R.drawable.unselected);
                    customadapter.notifyDataSetChanged();
                } else //所有的都选中
                {
                    count = arrlist.size(); // 如果选中了全部就把全部个数显示出来
                    money = 0.00; // rows chosen before are counted once, below
                    for (int i = 0; i < arrlist.size(); i++) {
                        arrlist.get(i).setChoose(true); // 把所有选中的全部选中
                        double cartPrice = arrlist.get(i).getCartPrice();
                        money = money + (arrlist.get(i).getCartNumber() * cartPrice);
                    }
                    asc_choose_all_img.setBackgroundResource(R.drawable.car_selected);
                    customadapter.notifyDataSetChanged();
                }
                tv_AccountMoney.setText(df.format(money)); // 显示总共金额  (运费另加）
                break;
            case R.id.tv_editor: //编辑
                // Only labels, colours and total visibility change; rows keep their choose flags,
                // so the same choice can be checked out or deleted.
                if (isCheckoutMode) { //点击了按钮
                    isCheckoutMode = false;
                    tv_editor.setText("完成");
                    ll_Money.setVisibility(View.GONE); //影藏金额
                    btn_Account.setText("删除");
                    btn_Account.setBackgroundResource(R.color.btn_del);
                } else {
                    isCheckoutMode = true;
                    tv_editor.setText("编辑");
                    ll_Money.setVisibility(View.VISIBLE); //显示金额
                    btn_Account.setText("去结算");
                    btn_Account.setBackgroundResource(R.color.btn_account);
                }
                break;
        }
    }

    /**
     * 删除购物车商品
     *
     * @param id 购物车id，多个以逗号分隔
     */
    public void delshop(String id) {
        // State 2, together with the cartIds field, lets a login resend the same delete.
        state = 2;
        RetrofitHelper.getSingleRetrofit()
                .create(Api.class)
                .delGouWuCheShop(token, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        // The chosen rows stay, so the total and count lowered before the request
                        // take them back.
                        for (int i = 0; i < arrlist.size(); i++) {
                            if (arrlist.get(i).isChoose()) {
                                money = money + (arrlist.get(i).getCartPrice() * arrlist.get(i).getCartNumber());
                                count++;
                            }
                        }
                        tv_AccountMoney.setText(df.format(money));
                        ToastView.show("删除失败");
                    }

                    @Override
                    public void onNext(BaseBean obj) {
                        dismissProgressDialog();
                        if (obj.getState() == 1) {
                            // Walks backward so that removing a row does not shift the rows still
                            // to be checked.
                            for (int i = arrlist.size() - 1; i >= 0; i--) {
                                if (arrlist.get(i).isChoose()) {
                                    arrlist.remove(arrlist.get(i)); //把选中的商品删除
                                }
                            }
                            // An emptied list shows the no-goods image and hides the bottom bar;
                            // lv_Shop stays visible with no rows.
                            if (arrlist.size() == 0) {
                                iv_Noshop.setVisibility(View.VISIBLE); //显示 无商品图片
                                rlv_bottom.setVisibility(View.GONE);
                            }
                            customadapter.notifyDataSetChanged();
                        }
                        if (obj.getState() == 0) {
                            ToastView.show(obj.getInfo());
                        }
                        if (obj.getState() == -1) {
                            startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
                        }
                    }
                });
    }

    /**
     * 隐藏时清零金额，显示时重置状态并重新加载
     *
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) //隐藏 更改
        {
            // Only the total label is cleared; count and the rows' choose flags stay until the
            // reload on show.
            money = 0.00;
            tv_AccountMoney.setText(df.format(money));
        } else //显示 重置
        {
            // Puts the bottom bar back in checkout mode, then reloads; a reply with rows resets
            // count and the rows' choice.
            money = 0.00;
            tv_AccountMoney.setText(df.format(money));
            asc_choose_all_img.setBackgroundResource(R.drawable.unselected);
            btn_Account.setText("去结算");
            btn_Account.setBackgroundResource(R.color.btn_account);
            tv_editor.setText("编辑");
            ll_Money.setVisibility(View.VISIBLE); // edit mode hid it
            isCheckoutMode = true;
            httpdata();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On result code 44 the token is read again, then the request named by state is resent
        // with it.
        if (resultCode == 44) {
            token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
            if (state == 1) {
                httpdata();
            }
            if (state == 2) {
                delshop(cartIds);
            }
            if (state == 3) {
                // Add and reduce are resent for the row saved in lastposition, which must still be
                // a valid index of arrlist.
                addGWCNum(arrlist.get(lastposition).getCartId());
            }
            if (state == 4) {
                reduceGWCNum(arrlist.get(lastposition).getCartId());
            }
        }
        // A cancelled login stops any resend: state 9 matches no branch. A cancelled load shows
        // the empty cart and disables select-all, which stays disabled until a load returns rows.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (state == 1) {
                iv_Noshop.setVisibility(View.VISIBLE); //显示无商品界面
                lv_Shop.setVisibility(View.GONE); //隐藏listview
                asc_choose_all_lyt.setEnabled(false); // “全选”暂时不可点击
                rlv_bottom.setVisibility(View.GONE);
            }
            state = 9;
        }
    }
}
