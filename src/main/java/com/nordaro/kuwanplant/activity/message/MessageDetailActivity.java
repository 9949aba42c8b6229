/*
 * Shows one message's title and body, plus a button that opens the message's link in
 * SaishizhongxinActivity when it has one. The title comes straight from the launching intent. The
 * body and link come from a request sent with the stored token, the message id and the read flag.
 * A state of -1 sends the user to login for a result, and result code 44 repeats the request.
 */
package com.nordaro.kuwanplant.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.home.SaishizhongxinActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.bean.Bean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageDetailActivity extends BaseActivity {

    private TextView tv_headline;
    private TextView tvdetailcontent;
    /**
     * id defaults to 0 and read to 2 when the launching intent lacks those extras; either way they
     * are sent unchanged in the request.
     */
    private int id;
    private int read;
    /**
     * Stays null until a state-1 reply arrives; the link button's click handler reads its link
     * from here.
     */
    private Bean.Info info;
    private TextView tv_leavefor;

    @Override
    protected void initView() {
        final Intent intent = getIntent();
        final String title = intent.getStringExtra("title");
        read = intent.getIntExtra("reading", 2);
        id = intent.getIntExtra("id", 0);

        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_action_image).setVisibility(View.GONE);
        TextView tv_title = (TextView) findViewById(R.id.tv_Title);

        tv_headline = (TextView) findViewById(R.id.tv_headline);
        tv_headline.setText(title);

        tvdetailcontent = (TextView) findViewById(R.id.tv_detail_content);

        tv_title.setText("详情");
        tv_leavefor = (TextView) findViewById(R.id.tv_leavefor);

        // The request is sent before the click listener is attached, and the reply is delivered
        // later on the main thread.
        initdata();
        tv_leavefor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(MessageDetailActivity.this, SaishizhongxinActivity.class);
                intent1.putExtra("url", info.getPushHerf());
                intent1.putExtra("where", "2");
                startActivity(intent1);
            }
        });

    }

    private void initdata() {
        final String token = SpfUtils.getSpfUtils(MessageDetailActivity.this).getToken();
        RetrofitHelper.getSingleRetrofit()
                .create(Api.class)
                .selectMessageDetail(token, id, read)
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
                            info = obj.getInfo();
                            // This is the only place the link button is made visible, and only
                            // when the reply holds a non-null link; this class never hides it
                            // again.
                            if (info.getPushHerf() != null) {
                                tv_leavefor.setVisibility(View.VISIBLE);
                            }

                            tvdetailcontent.setText(info.getContent());

                        }
                        // State 0 is ignored, so the body text stays as the layout left it.
                        if (obj.getState() == 0) {

                        }
                        if (obj.getState() == -1) {
                            startActivityForResult(new Intent(MessageDetailActivity.this, LoginActivity.class), 1);
                        }

                    }
                });
    }




    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Same reload rule as the message list: only result code 44 repeats the request.
        if (resultCode == 44) {
            initdata();
        }
    }
}
