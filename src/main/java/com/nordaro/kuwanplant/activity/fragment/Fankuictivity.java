/*
 * Feedback screen: the button sends the trimmed text with the stored login token to the server and
 * shows a progress dialog while it waits. A state of 1 shows the server message and closes the
 * screen, 0 shows the message and stays, and -1 opens LoginActivity. When that returns result code
 * 44, the same text is sent again. A network error only hides the dialog.
 */
package com.nordaro.kuwanplant.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.view.ToastView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Fankuictivity extends BaseActivity {


    private EditText et_input;


    /**
     * Holds the last text sent, so a resend after login uses the same content without reading the
     * field again.
     */
    private String idera;
    private Button btn;
    @Override
    protected void initView() {
        /*标题部分*/
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });

        ((TextView) findViewById(R.id.tv_Title)).setText("意见反馈");
        btn = (Button) findViewById(R.id.btn_boom);
        et_input = (EditText) findViewById(R.id.et_input);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a field holding only spaces is sent as an empty string.
                idera = et_input.getText().toString().trim();
                submitIdera();
            }
        });
    }

    private void submitIdera() {
        showProgressDialog("正在提交");
        // The token is read again on every call, so a resend after login uses whatever token is
        // stored at that point.
        String token = SpfUtils.getSpfUtils(this).getToken();
        RetrofitHelper.getSingleRetrofit().create(Api.class)
                .sumbitIdera(token, idera).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(Bean obj) {
                        dismissProgressDialog();
                        if ( obj.getState()==1) {
                            ToastView.show(obj.getInfo().getMessage());
                            finish();
                        }
                        if (obj.getState()==0) {
                            ToastView.show(obj.getInfo().getMessage());
                        }
                        if ( obj.getState()==-1) {
                            // onActivityResult does not check request code 1; only the result code
                            // decides whether to resend.
                            startActivityForResult(new Intent(Fankuictivity.this, LoginActivity.class),1);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fankuictivity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 44 leads to a resend; any other result, including a cancelled login,
        // leaves the feedback unsent.
        if(resultCode==44){
            submitIdera();
        }
    }
}
