/*
 * Edits a nickname or a name, chosen by the "data" extra. For "昵称" the trimmed text is sent to the
 * server with the stored token; on success it is saved locally and the screen returns result 55.
 * For "名字" the text goes straight back to the caller in result 33 with no server call. A server
 * state of -1 opens login: a result of 44 from there retries the update, while a cancelled result
 * closes this screen.
 */
package com.nordaro.kuwanplant.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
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
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.view.ToastView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdataNameActivity extends BaseActivity {
    private EditText et;
    private Button btn_ok;
    private String data;
    private String etpetname;

    @Override
    protected void initView() {
        super.findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTile = (TextView) super.findViewById(R.id.tv_Title);
        super.findViewById(R.id.rl_action_image).setVisibility(View.GONE);
        et = (EditText) super.findViewById(R.id.et_nicheng);
        TextView nicheng = (TextView) super.findViewById(R.id.nicheng);
        btn_ok = (Button) super.findViewById(R.id.btn_ok);
        // The extra must be present, since equals is called on it right away.
        data = getIntent().getStringExtra("data");
        // Values other than "昵称" and "名字" leave the title and label as laid out.
        if (data.equals("昵称")) {
            tvTile.setText("昵称修改");
            nicheng.setText("昵称");
        }
        if (data.equals("名字")) {
            tvTile.setText("姓名修改");
            nicheng.setText("姓名");
            et.setHint("请输入姓名");
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty.
                etpetname = et.getText().toString().trim();
                if (data.equals("名字")) {
                    // On the name path, empty input does nothing: no toast, and the screen stays
                    // open.
                    if (!TextUtils.isEmpty(etpetname)) {
                        Intent intent = getIntent();
                        intent.putExtra("data", etpetname);
                        // Result 33 hands the typed name back in the "data" extra of the original
                        // intent.
                        setResult(33, intent);
                        finish();
                    }

                } else if (TextUtils.isEmpty(etpetname)) {
                    ToastView.show("请输入需要修改的名字 不更改请按返回键返回");
                } else {
                    updataname();
                }
            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_updata_name;
    }


    /**
     * The token is read on each call, so a retry after login uses the new one.
     */
    private void updataname() {
        SpfUtils spfUtils = SpfUtils.getSpfUtils(this);
        String token = spfUtils.getToken();
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.updataname(token,etpetname)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastView.show("网络异常，请稍后再试");
                    }

                    @Override
                    public void onNext(Bean obj) {
                        // Each state has its own check and other values do nothing; only state 1
                        // saves and closes.
                        int state = obj.getState();
                        if (state == 1) {
                            ToastView.show(obj.getInfo().getMessage());
                            SpfUtils spfUtils = SpfUtils.getSpfUtils(MyApplication.getContext());
                            // Saves the text read at click time, the same value sent to the
                            // server.
                            spfUtils.setName(etpetname);
                            // 55 tells MineActivity to reload the profile.
                            setResult(55,getIntent());
                            finish();
                        }
                        if (state == 0){
                            ToastView.show(obj.getInfo().getMessage());
                        }
                        if (state==-1){
                            Intent intent = new Intent(UpdataNameActivity.this, LoginActivity.class);
                            // Request 1; the answer comes back to onActivityResult, which checks
                            // only the result code.
                            startActivityForResult(intent, 1);
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 44 retries with the same etpetname, and updataname rereads the token.
        if (resultCode==44){
            updataname();
        }
        // A cancelled result from any child, such as leaving login without logging in, closes this
        // screen too.
        if (resultCode==RESULT_CANCELED){
            finish();
        }
    }
}
