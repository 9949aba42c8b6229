/*
 * Loads every order of the signed-in user and shows them in one list, with a placeholder image and
 * a shop button when there are none. initdata fetches with the stored token and refills arrylist,
 * which the adapter wraps. Each row shows its status and a nested product list. The nested list's
 * buttons are dispatched by their text to a phone call, a delete or cancel dialog, payment,
 * logistics, receipt confirmation or review. Every network call runs on the io scheduler and is
 * handled on the main thread, where server state 1 updates the list, 0 shows the server message in
 * a toast and -1 opens the login screen.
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
import com.nordaro.kuwanplant.activity.home.AccountActivity;
import com.nordaro.kuwanplant.activity.home.KWShopActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.interfacee.OrderOnclickListener;
import com.nordaro.kuwanplant.activity.orderform.EvaluateShopActivity;
import com.nordaro.kuwanplant.activity.orderform.ExpressInfoActivity;
import com.nordaro.kuwanplant.activity.utils.DeleteDialog;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter2;
import com.nordaro.kuwanplant.adapter.IndentAdapter;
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

public class AllFragment extends Fragment {


    private View headview;
    private View footview;
    private ImageView iv_commpic;
    private ListView lv_all;
    private CustomBaseAdapter2<OrderFrom.InfoBean> adapter;
    int State;
    /**
     * Backing list of the adapter, held by reference: initdata, confirmtake and delorder change it
     * in place and then notify the adapter.
     */
    private ArrayList<OrderFrom.InfoBean> arrylist;
    /**
     * Holds the dialog from the most recent delete or cancel tap, so that delorder can dismiss it
     * once the server accepts.
     */
    private DeleteDialog dialog;
    private ImageView iv_noimg;
    /**
     * Written by each initdata and read by confirmtake, so a confirmation uses the token from the
     * last load rather than rereading preferences.
     */
    private String token;
    /**
     * Reassigned on every row bind, so it only points at the nested list of the row bound last.
     */
    private MyListView lv_dingdan_shop;
    private ImageView btn_take;
    /**
     * Set while the login that a refused load opened is pending or was left; a session that loads
     * again clears it.
     */
    private boolean loginShown;

    @Override
    public void onResume() {
        super.onResume();
        initdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all, container, false);
        lv_all = (ListView) view.findViewById(R.id.lv_all);
        iv_noimg = (ImageView) view.findViewById(R.id.iv_noimg);
        btn_take= (ImageView) view.findViewById(R.id.btn_take);

        // Must exist before initdata's result arrives and before the adapter is built around it.
        arrylist = new ArrayList<>();
        // The result is posted to the main thread by observeOn, so onNext runs after this method
        // returns and the adapter below is already set.
        initdata();
        btn_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),KWShopActivity.class);
                intent.putExtra("url",URLConstant.h5Base_URL+"shops");
                startActivity(intent);
            }
        });
        // Every row uses the dingdan_item_foot layout; bindView fills the status label and builds
        // a fresh nested adapter for the row's products.
        adapter = new CustomBaseAdapter2<OrderFrom.InfoBean>(arrylist, R.layout.dingdan_item_foot) {
            @Override
            public void bindView(ViewHolder holder, final OrderFrom.InfoBean obj, final int position) {
                TextView tv_state = (TextView) holder.getView(R.id.tv_state);
                // Maps orderState to the label: 1 awaiting payment, 2 awaiting shipment, 3
                // awaiting receipt. Any other value, such as the 4 set by confirmtake, shows
                // reviewed when evaluation is 1 and completed otherwise.
                if (obj.getOrderState()==1){
                    tv_state.setText("待支付");
                }else if (obj.getOrderState()==2){
                    tv_state.setText("待发货");
                }else if (obj.getOrderState()==3){
                    tv_state.setText("待收货");
                }else {
                    if (obj.getEvaluation()==1){
                        tv_state.setText("已评价");
                    }else {
                        tv_state.setText("已完成");
                    }
                }



                lv_dingdan_shop = (MyListView) holder.getView(R.id.lv_dingdan_shop);
                // Copies the products into a new list on each bind, so every nested adapter owns
                // its own list.
                ArrayList<OrderFrom.InfoBean.ProductBean> list = new ArrayList<>();
                list.addAll(obj.getProduct());
                // arrylist.get(position) is the same element as obj for this row.
                IndentAdapter indentAdapter = new IndentAdapter(getContext(), list, arrylist.get(position));
                lv_dingdan_shop.setAdapter(indentAdapter);
                indentAdapter.setListener(new OrderOnclickListener() {
                    @Override
                    public void onItemClick(View v, final OrderFrom.InfoBean info) {
                        // The sender is cast to Button and the action is chosen by its trimmed
                        // text, so labels produced by IndentAdapter must match these strings
                        // exactly.
                        Button button = (Button) v;
                        String s = button.getText().toString().trim();
                        if (s.equals("联系商家")) {
                            // Below Android 6.0, CALL_PHONE is granted at install, so the call
                            // starts at once. From 6.0 on, a missing grant only triggers the
                            // request, and the user has to tap again after granting to place the
                            // call.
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

                        } else if (s.equals("删除订单") || s.equals("取消订单")) {
                            // Delete and cancel share this dialog; the prompt text is built from
                            // the tapped label, and both confirm through delorder.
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
                        } else if (s.equals("立即支付")) {
                            // Opens payment for this order, passing come "2" and the order id.
                            Intent intent = new Intent(getActivity(), AccountActivity.class);
                            intent.putExtra("come", "2");
                            intent.putExtra("oid", info.getId());
                            startActivity(intent);
                        }else if (s.equals("查看物流")){
                                Intent intent = new Intent(getContext(), ExpressInfoActivity.class);
                                intent.putExtra("danhao", info.getLogisticsId());
                                intent.putExtra("gs", info.getLogistics());
                                startActivity(intent);

                        }else if (s.equals("确认收货")){
                            confirmtake(info);
                        }else if (s.equals("评价")||s.equals("已评价")){
                            // Passes the whole order bean as a Serializable inside a bundle stored
                            // under "bundle".
                            Intent intent = new Intent(getActivity(), EvaluateShopActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("info",info);
                            intent.putExtra("bundle",bundle);
                            startActivity(intent);
                        }
                    } });
            }
        };
        lv_all.setAdapter(adapter);
        return view;
    }

    /**
     * Requests through the activity with request code 1, so the answer goes to the activity's
     * callback and not to this fragment. If the permission is already granted, nothing happens.
     */
    private void permission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //申请CALL_PHONE权限
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},
                    1);
        }
    }

    /**
     * Confirms receipt using the token field set by the last initdata. On success, the matching
     * rows are updated locally instead of being reloaded.
     */
    private void confirmtake(final OrderFrom.InfoBean info) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.orderTake(token,info.getId()).subscribeOn(Schedulers.io())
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
                        if (obj.getState()==1){
                            // Matches rows by id rather than by object. For example, an order in
                            // state 3 showing awaiting receipt becomes 4 and then shows completed,
                            // or reviewed if its evaluation is 1.
                            for (int i = 0; i <arrylist.size() ; i++) {
                                if (info.getId()==arrylist.get(i).getId()){
                                    arrylist.get(i).setOrderState(4);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }

                        // At most one of the three checks matches a given state.
                        if (obj.getState() == 0) {
                            String message = obj.getInfo().getMessage();
                            ToastView.show(message);
                        }
                        if (obj.getState() == -1) {
                            // 登录
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            // Unlike initdata, this path does not consult loginShown, so each
                            // refused confirmation opens login again.
                            startActivityForResult(intent,1);
                        }
                    } });
    }

    /**
     * Reads the token from preferences on every call instead of using the field.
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
                    // Only dismissed on success; with state 0 or -1 the dialog stays open behind
                    // the toast or login.
                    dialog.dismiss();
                    // Removes by equals(); info comes from the nested adapter built with
                    // arrylist.get(position) for that row.
                    arrylist.remove(info);
                    adapter.notifyDataSetChanged();
                }
                if (obj.getState() == 0) {
                    String message = obj.getInfo().getMessage();
                    ToastView.show(message);
                }
                if (obj.getState() == -1) {
                    // 登录
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent,1);
                }
            }
                                        }

        );

    }


    /**
     * Fetches with select argument 0 and stores the token for confirmtake. Runs on view creation,
     * on every resume and on every show, so several loads can be in flight at once.
     */
    private void initdata() {



        token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.mineOrderFromSelect(token, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderFrom>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the views keep whatever they showed before.
                        Log.e("syq", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(OrderFrom obj) {


                        if (obj.getState() == 1) {
                            loginShown = false;
                            Log.e("syq","zhixionhla");
                            List<OrderFrom.InfoBean> info = obj.getInfo();
                            // An empty result shows the placeholder and shop button but leaves
                            // arrylist as it was.
                            if(info.size()==0){
                                iv_noimg.setVisibility(View.VISIBLE);
                                lv_all.setVisibility(View.GONE);
                                btn_take.setVisibility(View.VISIBLE);
                            }else {
                                // Clearing before addAll makes a reload replace the rows instead
                                // of appending to them. For example, with 3 rows already shown, a
                                // reload returning 2 leaves 2.
                                if (arrylist.size()!=0){
                                    arrylist.clear();
                                }
                                iv_noimg.setVisibility(View.GONE);
                                lv_all.setVisibility(View.VISIBLE);
                                btn_take.setVisibility(View.GONE);
                                arrylist.addAll(obj.getInfo());
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Shows the placeholder without touching btn_take's visibility.
                        if (obj.getState() == 0) {
                            iv_noimg.setVisibility(View.VISIBLE);
                            lv_all.setVisibility(View.GONE);
                        }
                        if (obj.getState() == -1) {
                           iv_noimg.setVisibility(View.VISIBLE);
                            lv_all.setVisibility(View.GONE);
                            // 登录: once, so the loads of create and resume, or a resume after
                            // backing out of it, open no further login.
                            if (!loginShown) {
                                loginShown = true;
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivityForResult(intent,1);
                            }
                        }
                    } });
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
}
