/*
 * Lists the user's orders for selector 2, each row nesting an IndentShipAdapter for its products,
 * and lets a row button place a phone call to a fixed number. initdata runs once, from
 * onCreateView, and loads the orders off the main thread. Back on the main thread it refills the
 * shared orders list in place and refreshes the adapter. With no orders it instead shows the empty
 * placeholder and a button that opens the web shop. Calling needs CALL_PHONE, which is requested
 * at run time on Android 6.0 and later.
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

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.home.KWShopActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.interfacee.OrderOnclickListener;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter2;
import com.nordaro.kuwanplant.adapter.IndentShipAdapter;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.OrderFrom;
import com.nordaro.kuwanplant.config.URLConstant;
import com.nordaro.kuwanplant.view.MyListView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShipmentsFragment extends Fragment {

    private ListView lv_ship;
    private CustomBaseAdapter2<OrderFrom.InfoBean> adapter;
    /**
     * Bound to the adapter as one object; every refill clears it and adds into it.
     */
    private ArrayList<OrderFrom.InfoBean> orders;
    private ImageView iv_noimg;
    /**
     * Visible only alongside the placeholder; it opens the shop page.
     */
    private ImageView btn_take;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shipments, container, false);
        lv_ship = (ListView) view.findViewById(R.id.lv_ship);
        iv_noimg = (ImageView) view.findViewById(R.id.iv_noimg);
        btn_take = (ImageView) view.findViewById(R.id.btn_take);
        btn_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // KWShopActivity receives the web base URL joined with the shops path as its url
                // extra.
                Intent rawIntent =new Intent(getActivity(), KWShopActivity.class);
                rawIntent.putExtra("url",URLConstant.h5Base_URL+"shops");
                startActivity(rawIntent);
            }
        });

        orders = new ArrayList<>();
        // orders must exist before this call. The response is delivered on the main thread after
        // onCreateView returns, so the adapter below is assigned by then.
        initdata();
        adapter = new CustomBaseAdapter2<OrderFrom.InfoBean>(orders, R.layout.dingdan_item_foot) {
            @Override
            public void bindView(ViewHolder holder, OrderFrom.InfoBean obj, int position) {
                // Products are copied into a new list, and a new IndentShipAdapter is created on
                // each bind.
                MyListView mylist = (MyListView) holder.getView(R.id.lv_dingdan_shop);
                ArrayList<OrderFrom.InfoBean.ProductBean> list = new ArrayList<>();
                list.addAll(obj.getProduct());
                IndentShipAdapter indentShipAdapter = new IndentShipAdapter(getContext(), list,obj);
                // The listener is attached before setAdapter; only the call label is handled, and
                // taps on other buttons from the nested adapter do nothing here.
                indentShipAdapter.setListener(new OrderOnclickListener() {
                    @Override
                    public void onItemClick(View v, OrderFrom.InfoBean infoBean) {
                        Button b = (Button) v;
                        String s = b.getText().toString().trim();
                        if (s.equals("联系商家")) {
                            // Below 6.0 the permission comes with the install, so ACTION_CALL
                            // fires right away; that action dials without showing the dialer.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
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
                        }
                    }
                });
                mylist.setAdapter(indentShipAdapter);
            }
        };
        lv_ship.setAdapter(adapter);
        return view;
    }

    /**
     * onCreateView is the only call site, so the list is not refreshed when the fragment is
     * resumed or unhidden.
     */
    private void initdata() {
        String token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        // Selector 2; the request runs on an io thread and the callbacks run on the main thread.
        RetrofitHelper.getSingleRetrofit().create(Api.class).mineOrderFromSelect(token, 2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OrderFrom>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the views keep whatever they were showing.
                Log.e("syq", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(OrderFrom obj) {
                // Only state 1 changes the views, and the branch below decides the final
                // visibility.
                if (obj.getState() == 1) {
                    iv_noimg.setVisibility(View.GONE);
                    btn_take.setVisibility(View.GONE);
                    lv_ship.setVisibility(View.VISIBLE);
                    // An empty reply puts the placeholder and the shop button in place of the
                    // list.
                    if (obj.getInfo().size() == 0) {
                        iv_noimg.setVisibility(View.VISIBLE);
                        btn_take.setVisibility(View.VISIBLE);
                        lv_ship.setVisibility(View.GONE);
                    } else {
                        // With 3 old and 5 new orders, clear then addAll leaves exactly the 5 new
                        // ones in the same list object.
                        if (orders.size()!=0){
                            orders.clear();
                        }
                        iv_noimg.setVisibility(View.GONE);
                        btn_take.setVisibility(View.GONE);
                        lv_ship.setVisibility(View.VISIBLE);
                        orders.addAll(obj.getInfo());
                        adapter.notifyDataSetChanged();
                    }
                    if (obj.getState() == 0) {
                        iv_noimg.setVisibility(View.VISIBLE);
                        btn_take.setVisibility(View.VISIBLE);
                        lv_ship.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Requests CALL_PHONE through the host activity with request code 1; the tap that triggered it
     * places no call.
     */
    private void permission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
        }
    }

}
