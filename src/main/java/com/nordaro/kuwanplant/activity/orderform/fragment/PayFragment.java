/*
 * Shows the user's orders for selector 1 in a list and lets each order be cancelled or paid.
 * initdata fetches the orders off the main thread. On the main thread it then either refills the
 * shared orders list and refreshes the adapter, or shows the empty placeholder and the shop
 * button. Each row nests an IndentPayAdapter for its products, whose button taps come back through
 * OrderOnclickListener. One label leads to a DeleteDialog and then delorder, and another opens
 * AccountActivity with the order id. The list is fetched again on onResume and whenever the
 * fragment is unhidden.
 */
package com.nordaro.kuwanplant.activity.orderform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.nordaro.kuwanplant.activity.utils.DeleteDialog;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter2;
import com.nordaro.kuwanplant.adapter.IndentPayAdapter;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.bean.OrderFrom;
import com.nordaro.kuwanplant.config.URLConstant;
import com.nordaro.kuwanplant.view.MyListView;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayFragment extends Fragment {
    private ListView lv_pay;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps pointing at the same object.
     */
    private ArrayList<OrderFrom.InfoBean> orders;
    private CustomBaseAdapter2<OrderFrom.InfoBean> adapter;
    private ImageView iv_noimg;
    /**
     * Reread from preferences on each initdata; delorder reads its own local copy instead of this
     * field.
     */
    private String token;
    /**
     * Holds the most recently opened confirmation dialog; delorder's success path dismisses
     * whatever this points to at that moment.
     */
    private DeleteDialog dialog;
    /**
     * Shown only together with the empty placeholder; tapping it opens the web shop page.
     */
    private ImageView btn_take;

    /**
     * Fragments switched with hide/show do not get onResume, so becoming visible again triggers
     * the refetch here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initdata();
        }
    }

    /**
     * On first display onCreateView has already started a fetch, so two requests can be in flight;
     * each non-empty reply replaces the list contents, so the last to arrive decides what is
     * shown.
     */
    @Override
    public void onResume() {
        super.onResume();


        initdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay, container, false);
        lv_pay = (ListView) view.findViewById(R.id.lv_pay);
        iv_noimg = (ImageView) view.findViewById(R.id.iv_noimg);
        btn_take = (ImageView) view.findViewById(R.id.btn_take);
        btn_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands KWShopActivity the web base URL joined with the shops path under the url
                // extra.
                Intent rawIntent =new Intent(getActivity(), KWShopActivity.class);
                rawIntent.putExtra("url",URLConstant.h5Base_URL+"shops");
                startActivity(rawIntent);
            }
        });

        // Created before initdata so the reply has a list to fill; that reply is posted to the
        // main thread and arrives after this method returns, when the adapter exists too.
        orders = new ArrayList<>();
        initdata();
        // Each order row uses dingdan_item_foot and nests a MyListView that lists the order's
        // products.
        adapter = new CustomBaseAdapter2<OrderFrom.InfoBean>(orders, R.layout.dingdan_item_foot) {
            @Override
            public void bindView(ViewHolder holder, final OrderFrom.InfoBean obj, int position) {
                MyListView listView = (MyListView) holder.getView(R.id.lv_dingdan_shop);

                // The products are copied into a fresh list and a new IndentPayAdapter is built on
                // every bind, including binds of recycled rows.
                ArrayList<OrderFrom.InfoBean.ProductBean> list = new ArrayList<>();
                list.addAll(obj.getProduct());
                TextView tv_state = (TextView) holder.getView(R.id.tv_state);
                tv_state.setText("待支付");
                IndentPayAdapter indentPayAdapter = new IndentPayAdapter(getContext(), list, obj);

                listView.setAdapter(indentPayAdapter);
                indentPayAdapter.setListener(new OrderOnclickListener() {
                    @Override
                    public void onItemClick(View v, final OrderFrom.InfoBean info) {
                        // The nested adapter passes the tapped view; it is cast to Button and its
                        // trimmed label picks the action, so changing a button's label text breaks
                        // this dispatch.
                        Button b = (Button) v;
                        String s = b.getText().toString().trim();
                        if (s.equals("取消订单")) {
                            // A new dialog replaces the field on each tap, and this is the
                            // instance delorder later dismisses.
                            dialog = new DeleteDialog(getContext());
                            dialog.setTvDelete("您是否确认" + s + "!");
                            dialog.setcancleTextColor(getContext().getResources().getColor(R.color.dialog_color));
                            dialog.setdeleteTextColor(getContext().getResources().getColor(R.color.dialog_color));
                            // Confirming runs the delete; the dialog stays open until the server
                            // answers with state 1.
                            dialog.getDelete().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    delorder(info);

                                }
                            });
                            dialog.show();
                        }
                        if (s.equals("立即支付")) {
                            Intent intent = new Intent(getActivity(), AccountActivity.class);
                            intent.putExtra("come", "2");
                            intent.putExtra("oid", info.getId());
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        lv_pay.setAdapter(adapter);
        return view;
    }

    private void delorder(OrderFrom.InfoBean info) {
        // The local token shadows the field and is read from preferences at call time.
        String token = SpfUtils.getSpfUtils(getContext()).getToken();

        // The delete request runs on an io thread and its callbacks run on the main thread, so
        // views and the orders list are only touched there.
        RetrofitHelper.getSingleRetrofit().create(Api.class).delOrderFrom(token, info.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Bean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Every error of this request, of whatever kind, opens the login screen for a
                // result with request code 1; the dialog is left open.
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivityForResult(intent, 1);


            }

            @Override
            public void onNext(Bean obj) {
                // On state 1 the dialog closes and the order is dropped locally, with no refetch
                // from the server.
                if (obj.getState() == 1) {
                    dialog.dismiss();
                    // Removal matches by equals, so info must equal an element held in orders.
                    // Otherwise nothing is removed and the row stays.
                    orders.remove(info);
                    adapter.notifyDataSetChanged();
                }
                // On state 0 the dialog stays open and the server message is shown as a toast.
                if (obj.getState() == 0) {
                    ToastView.show(obj.getInfo().getMessage());
                }
            }
        });

    }

    /**
     * Called from onCreateView, onResume and onHiddenChanged.
     */
    private void initdata() {
        token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        RetrofitHelper.getSingleRetrofit().create(Api.class).mineOrderFromSelect(token, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OrderFrom>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syq", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(OrderFrom obj) {
                // Only state 1 updates anything; other states leave the current list and views as
                // they are.
                if (obj.getState() == 1) {
                    // An empty reply hides the list and shows the placeholder and the shop button.
                    if (obj.getInfo().size() == 0) {
                        iv_noimg.setVisibility(View.VISIBLE);
                        btn_take.setVisibility(View.VISIBLE);
                        lv_pay.setVisibility(View.GONE);
                    } else {
                        // Replaces the contents in place: with 3 old orders and 2 new ones, clear
                        // then addAll leaves exactly the 2 new ones, and the same list object
                        // stays bound to the adapter.
                        if (orders.size()!=0){
                            orders.clear();
                        }
                        iv_noimg.setVisibility(View.GONE);
                        btn_take.setVisibility(View.GONE);
                        lv_pay.setVisibility(View.VISIBLE);
                        orders.addAll(obj.getInfo());
                        adapter.notifyDataSetChanged();
                    }
                    if (obj.getState() == 0) {
                        iv_noimg.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

}
