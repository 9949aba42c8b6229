/*
 * Loads the user's orders with select argument 4 into the orders list and shows them, each with a
 * fixed completed label and a nested IndentCompleteAdapter list. The nested list's buttons open a
 * review, place a phone call or delete the order after a confirm dialog. When a load returns no
 * orders, the list is hidden and a placeholder and a shop button are shown. Server replies are
 * handled on the main thread: state 1 updates orders and notifies the adapter, 0 shows the message
 * in a toast, and -1 on delete opens login.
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
import com.nordaro.kuwanplant.activity.orderform.EvaluateShopActivity;
import com.nordaro.kuwanplant.activity.utils.DeleteDialog;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter2;
import com.nordaro.kuwanplant.adapter.IndentCompleteAdapter;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.bean.OrderFrom;
import com.nordaro.kuwanplant.config.URLConstant;
import com.nordaro.kuwanplant.view.MyListView;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompleteFragment extends Fragment {


    private ListView lv_compelte;
    private CustomBaseAdapter2<OrderFrom.InfoBean> adapter;
    /**
     * Backing list of the adapter, held by reference and changed in place by initdata and
     * delorder.
     */
    private ArrayList<OrderFrom.InfoBean> orders;
    /**
     * Holds the dialog from the latest delete tap, so that delorder can dismiss it on success.
     */
    private DeleteDialog dialog;
    private ImageView iv_noimg;
    private ImageView btn_take;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complete, container, false);
        lv_compelte = (ListView) view.findViewById(R.id.lv_compelte);
        iv_noimg = (ImageView) view.findViewById(R.id.iv_noimg);
        btn_take= (ImageView) view.findViewById(R.id.btn_take);

        // Opens the shop page, built from h5Base_URL plus "shops", in KWShopActivity.
        btn_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),KWShopActivity.class);
                intent.putExtra("url",URLConstant.h5Base_URL+"shops");
                startActivity(intent);
            }
        });
        // Created before initdata runs and before the adapter wraps it. The load's result is
        // posted to the main thread, so it arrives after the adapter is set.
        orders = new ArrayList<>();
        initdata();
        adapter = new CustomBaseAdapter2<OrderFrom.InfoBean>(orders, R.layout.dingdan_item_foot) {

            @Override
            public void bindView(ViewHolder holder, final OrderFrom.InfoBean obj, int position) {
                MyListView listView = (MyListView) holder.getView(R.id.lv_dingdan_shop);
                ArrayList<OrderFrom.InfoBean.ProductBean> list = new ArrayList<>();
                // The label is fixed for every row and never reads orderState or evaluation.
                TextView tv_state = (TextView) holder.getView(R.id.tv_state);
                tv_state.setText("已完成");
                // Copies the products into a new list on each bind, so every nested adapter gets
                // its own list.
                list.addAll(obj.getProduct());
                IndentCompleteAdapter completeAdapter=new IndentCompleteAdapter(getContext(),list,obj);
                listView.setAdapter(completeAdapter);
                completeAdapter.setListener(new OrderOnclickListener() {

                    @Override
                    public void onItemClick(View v, final OrderFrom.InfoBean info) {

                        // The sender is cast to Button and the action is chosen by its trimmed
                        // text. This screen handles review, call and delete, but not cancel.
                        Button button = (Button) v;
                        String s = button.getText().toString().trim();
                        if (s.equals("评价")||s.equals("已评价")) {
                            Intent intent = new Intent(getActivity(), EvaluateShopActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("info",info);
                            intent.putExtra("bundle",bundle);
                            startActivity(intent);

                        }else if (s.equals("联系商家")) {
                            // Below Android 6.0 the call starts at once. From 6.0 on, a missing
                            // CALL_PHONE grant only triggers the request, and another tap is
                            // needed after granting.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:05550000000");
                                intent.setData(data);
                                startActivity(intent);
                            } else {
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    permission();
                                } else {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_CALL);
                                    Uri data = Uri.parse("tel:05550000000");
                                    intent.setData(data);
                                    startActivity(intent);
                                }
                            }

                        } else if (s.equals("删除订单")) {
                            // The prompt is built from the tapped label; confirming calls delorder
                            // with this row's bean.
                            dialog = new DeleteDialog(getContext());
                            dialog.setTvDelete("您是否确认" + s + "!");
                            dialog.setcancleTextColor(getContext().getResources().getColor(R.color.dialog_color));
                            dialog.setdeleteTextColor(getContext().getResources().getColor(R.color.dialog_color));
                            dialog.getDelete().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    delorder(info);
                                }
                            });
                            dialog.show();
                        }
                    }
                });

            }
        };
        lv_compelte.setAdapter(adapter);
        return view;
    }

    /**
     * Reads the token from preferences on every call.
     */
    private void delorder(final OrderFrom.InfoBean info) {
        String token = SpfUtils.getSpfUtils(getContext()).getToken();
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.delOrderFrom(token, info.getId()).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Bean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Bean obj) {
                if (obj.getState() == 1) {
                    // Only dismissed on success; with state 0 or -1 the dialog stays open.
                    dialog.dismiss();
                    // Removal uses equals(), so info must be the bean in orders, or equal to it.
                    // The adapter is notified either way.
                    orders.remove(info);
                    adapter.notifyDataSetChanged();
                }
                if (obj.getState() == 0) {
                    String message = obj.getInfo().getMessage();
                    ToastView.show(message);
                }
                if (obj.getState() == -1) {
                    // Opens login with request code 1. onActivityResult below reloads only when
                    // the result code is 44.
                    startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);

                }
            }
                                        }

        );

    }


    /**
     * Reloads happen on creation, on resume (back from a review), on becoming visible, and on
     * result code 44.
     */
    private void initdata() {
        // The token is kept local here; nothing else in this class needs it.
        String token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        // Requests with select argument 4, whatever state the returned orders carry.
        api.mineOrderFromSelect(token, 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderFrom>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the views stay as they were.
                        Log.e("syq", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(OrderFrom obj) {
                        if (obj.getState() == 1) {
                            List<OrderFrom.InfoBean> info = obj.getInfo();
                            // An empty result hides the list but does not clear orders, so
                            // earlier rows stay in the adapter.
                            if (info.size()==0){
                                iv_noimg.setVisibility(View.VISIBLE);
                                btn_take.setVisibility(View.VISIBLE);
                                lv_compelte.setVisibility(View.GONE);
                            }else {
                                iv_noimg.setVisibility(View.GONE);
                                btn_take.setVisibility(View.GONE);
                                lv_compelte.setVisibility(View.VISIBLE);
                                if (orders.size()!=0){
                                    // Clearing first makes a reload replace the rows. For example,
                                    // with 5 rows shown, a reload returning 3 leaves 3.
                                    orders.clear();
                                }
                                orders.addAll(obj.getInfo());
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // State 0 shows the placeholder but does not hide the list, and state -1
                        // is not handled on loads.
                        if (obj.getState() == 0) {
                            iv_noimg.setVisibility(View.VISIBLE);
                        }
                    } });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onCreateView's call, a newly created fragment issues two loads.
        initdata();
    }

    //监控到碎片是否隐藏
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 显示时重新加载数据
        if (!hidden){
            initdata();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks only the result code, so a result of 44 from any request code triggers a reload.
        if(resultCode==44){
            initdata();
        }

    }
    /**
     * Requests CALL_PHONE through the activity with request code 1, so the answer reaches the
     * activity's callback. If the permission is already granted, nothing happens.
     */
    private void permission() {

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //申请CALL_PHONE权限
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},
                    1);
        }
    }

}
