/*
 * Lists the user's orders for selector 3, each row showing a fixed status text and its products
 * through a nested IndentReceiveAdapter. initdata loads the list off the main thread and refills
 * the shared orders list in place, or switches to the empty placeholder with the shop button. Row
 * button taps arrive through OrderOnclickListener and are told apart by their label text. The
 * three actions place a phone call to a fixed number, open ExpressInfoActivity, or call orderTake
 * through confirmtake. On success confirmtake removes the order locally and shows the placeholder
 * once the list is empty.
 */
package com.nordaro.kuwanplant.activity.orderform.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.home.KWShopActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.interfacee.OrderOnclickListener;
import com.nordaro.kuwanplant.activity.orderform.ExpressInfoActivity;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter2;
import com.nordaro.kuwanplant.adapter.IndentReceiveAdapter;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.bean.OrderFrom;
import com.nordaro.kuwanplant.config.URLConstant;
import com.nordaro.kuwanplant.view.MyListView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReceiveFragment extends Fragment {

    private ListView lv_receive;
    private CustomBaseAdapter2<OrderFrom.InfoBean> adapter;
    /**
     * The same list object the adapter wraps; after onCreateView it is only cleared, added to and
     * removed from, never reassigned.
     */
    private ArrayList<OrderFrom.InfoBean> orders;
    private ImageView iv_noimg;
    /**
     * Shown with the placeholder when there are no orders; tapping it opens the web shop.
     */
    private ImageView btn_take;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receive, container, false);
        lv_receive = (ListView) view.findViewById(R.id.lv_receive);
        iv_noimg = (ImageView) view.findViewById(R.id.iv_noimg);
        btn_take = (ImageView) view.findViewById(R.id.btn_take);
        btn_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // KWShopActivity gets the web base URL plus the shops path as its url extra.
                Intent rawIntent =new Intent(getActivity(), KWShopActivity.class);
                rawIntent.putExtra("url",URLConstant.h5Base_URL+"shops");
                startActivity(rawIntent);
            }
        });

        // This can run before orders is assigned. The response is posted to the main thread, so
        // it arrives only after this method returns, by which time the list and adapter exist.
        initdata();
        // The adapter wraps this exact instance, so later clear, addAll and remove calls show up
        // once notifyDataSetChanged runs.
        orders = new ArrayList<>();
        adapter = new CustomBaseAdapter2<OrderFrom.InfoBean>(orders, R.layout.dingdan_item_foot) {
            @Override
            public void bindView(ViewHolder holder, OrderFrom.InfoBean obj, int position) {
                MyListView listView = (MyListView) holder.getView(R.id.lv_dingdan_shop);

                // A fresh product copy and a new IndentReceiveAdapter are made on every bind, so
                // row listeners are never shared between rows.
                ArrayList<OrderFrom.InfoBean.ProductBean> list = new ArrayList<>();
                TextView tv_state = (TextView) holder.getView(R.id.tv_state);
                // Every row gets the same fixed status text; it is not read from the order.
                tv_state.setText("待收货");
                list.addAll(obj.getProduct());
                IndentReceiveAdapter receiveAdapter = new IndentReceiveAdapter(getContext(), list, obj);
                listView.setAdapter(receiveAdapter);

                receiveAdapter.setListener(new OrderOnclickListener() {
                    @Override
                    public void onItemClick(View v, OrderFrom.InfoBean info) {

                        // Cast to Button because the label text selects the action; the three
                        // labels are checked as exclusive branches.
                        Button b = (Button) v;
                        String s = b.getText().toString().trim();
                        if (s.equals("联系商家")) {
                            // Before Android 6.0, CALL_PHONE is granted at install time, so the
                            // call is placed directly.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                // ACTION_CALL dials at once without showing the dialer, which is
                                // why CALL_PHONE is needed.
                                intent.setData(Uri.parse("tel:" + "05550100000"));
                                startActivity(intent);
                            } else {
                                if (ContextCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    //先判断有没有权限 ，没有就在这里进行权限的申请
                                    permission();
                                } else {
                                    //说明已经获取到拨打电话的权限了
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + "05550100000"));
                                    startActivity(intent);
                                }
                            }
                        } else if (s.equals("查看物流")) {
                            // Passes the tapped order's logistics id and logistics value to the
                            // express screen under danhao and gs.
                            Intent wuliu=new Intent(getContext(), ExpressInfoActivity.class);
                            wuliu.putExtra("danhao", info.getLogisticsId());
                            wuliu.putExtra("gs", info.getLogistics());
                            startActivity(wuliu);
                        }else if (s.equals("确认收货")){
                            // info is the order handed back by the nested adapter; it is used as
                            // is for the request and for the local removal.
                            confirmtake(info);
                        }

                    }
                });
            }
        };
        lv_receive.setAdapter(adapter);
        return view;
    }

    private void confirmtake(OrderFrom.InfoBean info) {
        // The token is read at call time, so a token stored by a later login is picked up.
        String token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        // The request runs on an io thread and the result is handled on the main thread, where the
        // list and views may be touched.
        RetrofitHelper.getSingleRetrofit().create(Api.class).orderTake(token, info.getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Bean>() {
            @Override
            public void onCompleted() {

            }

            // Errors are swallowed: the order stays in the list and nothing is shown.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Bean obj) {
                // On state 1 the order is removed locally without a refetch; removing the last
                // one, say going from 1 order to 0, also switches to the placeholder.
                if (obj.getState() == 1){
                    orders.remove(info);
                    if (orders.size()==0){
                        iv_noimg.setVisibility(View.VISIBLE);
                        btn_take.setVisibility(View.VISIBLE);
                        lv_receive.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
                // State 0 switches the view to the placeholder and the shop button.
                if (obj.getState()==0){
                    iv_noimg.setVisibility(View.VISIBLE);
                    btn_take.setVisibility(View.VISIBLE);
                    lv_receive.setVisibility(View.GONE);
                }
                // State -1 sends the user to login for a result with request code 1.
                if (obj.getState()==-1){
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 1);

                }
            }
        });
    }

    /**
     * Refetches when the view is created and when the tab is shown again, since another tab may
     * have confirmed an order meanwhile.
     */
    private void initdata() {
        String token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        // Selector 3 picks this fragment's orders; the request runs on io and the callbacks run on
        // the main thread.
        RetrofitHelper.getSingleRetrofit().create(Api.class).mineOrderFromSelect(token, 3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OrderFrom>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syq", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(OrderFrom obj) {
                // Replies with any state other than 1 are ignored, leaving the current list and
                // views.
                if (obj.getState() == 1) {
                    if (obj.getInfo().size() == 0) {
                        iv_noimg.setVisibility(View.VISIBLE);
                        btn_take.setVisibility(View.VISIBLE);
                        lv_receive.setVisibility(View.GONE);
                    } else {
                        iv_noimg.setVisibility(View.GONE);
                        btn_take.setVisibility(View.GONE);
                        lv_receive.setVisibility(View.VISIBLE);

                        // Cleared in place before adding, so the adapter's list is replaced rather
                        // than appended to; with 4 old and 2 new orders, the list ends up holding
                        // just those 2.
                        if (orders.size() != 0) {
                            orders.clear();
                        }

                        orders.addAll(obj.getInfo());
                        adapter.notifyDataSetChanged();
                    }

                }

            }
        });
    }
    /**
     * hide/show does not run onResume, so this is the hook in this class that reloads on return.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initdata();
        }
    }

    /**
     * Only requests CALL_PHONE through the host activity with request code 1; no call is placed on
     * this tap.
     */
    private void permission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(getActivity(), new
                    String[]{Manifest.permission.CALL_PHONE}, 1);
        }
    }
}
