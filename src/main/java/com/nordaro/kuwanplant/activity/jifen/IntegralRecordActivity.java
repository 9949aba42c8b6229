/*
 * Points history screen that lists each points transaction with its name, time and a signed
 * amount. initView starts the request first and then builds the adapter over arrayList and
 * attaches it. A response with state 1 replaces the list contents and refreshes the view. A state
 * of -1 opens the login screen for a result, and a result code of 44 afterwards repeats the
 * request.
 */
package com.nordaro.kuwanplant.activity.jifen;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.IntergalDtail;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntegralRecordActivity extends BaseActivity {

    private ListView lv_record;

    private CustomBaseAdapter<IntergalDtail.InfoBean.JfBean> adapter;
    /**
     * The adapter is built on this same list object, so the list is changed in place and never
     * reassigned; a new list would no longer be the one the adapter shows.
     */
    ArrayList<IntergalDtail.InfoBean.JfBean> arrayList = new ArrayList<>();

    @Override
    protected void initView() {
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_Title = (TextView) findViewById(R.id.tv_Title);
        tv_Title.setText("积分记录");

        lv_record = (ListView) findViewById(R.id.lv_record);

        // The request starts before the adapter exists. This works because results are delivered
        // through the main-thread scheduler, which runs onNext only after initView has returned
        // and the adapter has been set.
        initdata();
        adapter = new CustomBaseAdapter<IntergalDtail.InfoBean.JfBean>(arrayList, R.layout.item_record) {
            @Override
            public void bindView(ViewHolder holder, IntergalDtail.InfoBean.JfBean obj) {
                TextView tv_record_name = holder.getView(R.id.tv_record_name);
                TextView tv_integaldate = holder.getView(R.id.tv_integaldate);
                TextView tv_add_reduce_record = holder.getView(R.id.tv_add_reduce_record);

                // An integral type of 1 marks points spent. For example, an amount of 50 shows as
                // "-50" with type 1 and as "+50" with any other type.
                if (obj.getIntegralType() == 1) {
                    tv_add_reduce_record.setText("-" + obj.getIntegralSpend());
                } else {
                    tv_add_reduce_record.setText("+" + obj.getIntegralSpend());
                }
                tv_record_name.setText(obj.getIncreaseName());
                tv_integaldate.setText(obj.getSpendTime());
            }
        };
        lv_record.setAdapter(adapter);
    }

    private void initdata() {
        String token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();

        RetrofitHelper.getSingleRetrofit().create(Api.class).selectintergal(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IntergalDtail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(IntergalDtail obj) {
                        if (obj.getState() == 1) {
                            // Clearing first means a reload after login replaces the rows instead
                            // of adding them a second time.
                            arrayList.clear();
                            arrayList.addAll(obj.getInfo().getJf());
                            // The ListView redraws only after this notification, since the list
                            // was changed in place.
                            adapter.notifyDataSetChanged();
                        }

                        // A state of -1 sends the user to log in; the reload happens later in
                        // onActivityResult.
                        if (obj.getState()==-1){
                            startActivityForResult(new Intent(IntegralRecordActivity.this, LoginActivity.class),1);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_record;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 44 repeats the history request and ignores the request code, as the points
        // screen also does.
        if (resultCode==44){
            initdata();
        }

    }
}
