/*
 * Points screen that shows the user's points balance and links to the points shop and the points
 * history. The balance is requested with the stored token while the view is set up. A state of 1
 * fills in the balance, while a state of -1 opens the login screen for a result. A result code of
 * 44 from any activity started for a result reloads the balance. The two rows open the shop web
 * page or IntegralRecordActivity.
 */
package com.nordaro.kuwanplant.activity.jifen;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.home.KWShopActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.config.URLConstant;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntegralActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_jifen;
    private LinearLayout ll_jifen, ll_record;

    @Override
    protected void initView() {
        TextView tv_Title = (TextView) findViewById(R.id.tv_Title);
        tv_Title.setText("积分商城");
        // The back button simply closes this screen.
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_jifen = (TextView) findViewById(R.id.tv_jifen);
        ll_jifen = (LinearLayout) findViewById(R.id.ll_jifen);
        ll_record = (LinearLayout) findViewById(R.id.ll_record);
        ll_jifen.setOnClickListener(this);
        ll_record.setOnClickListener(this);

        // The request starts only after tv_jifen has been found, because onNext writes into it.
        initdata();

    }

    private void initdata() {
        String token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();

        // The request runs on the IO scheduler, and results are delivered on the main thread so
        // the TextView can be updated.
        RetrofitHelper.getSingleRetrofit().create(Api.class).origal(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are ignored, so the balance keeps whatever text the layout gives
                    // it.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Bean obj) {
                        if (obj.getState() == 1) {
                            // Appending "" turns the points into text, so setText receives a
                            // string rather than a number it would read as a resource id.
                            tv_jifen.setText(obj.getInfo().getPoints() + "");

                        }
                        if (obj.getState()==-1){
                            // The request code 1 is never checked in onActivityResult; only the
                            // result code matters there.
                            startActivityForResult(new Intent(IntegralActivity.this,LoginActivity.class),1);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_jifen:
                Intent intent = new Intent(IntegralActivity.this, KWShopActivity.class);
                // The shop page URL is the h5 base URL with "shops" appended, and it is passed to
                // KWShopActivity under the "url" key.
                intent.putExtra("url", URLConstant.h5Base_URL + "shops");
                startActivity(intent);
                break;
            case R.id.ll_record:
                startActivity(new Intent(IntegralActivity.this, IntegralRecordActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 44 triggers a reload, whatever the request code was.
        if (resultCode==44){
            initdata();
        }

    }
}
