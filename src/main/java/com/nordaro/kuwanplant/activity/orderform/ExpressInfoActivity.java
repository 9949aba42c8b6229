/*
 * Looks up one parcel's tracking and lists it. initView fills the header from the intent's company
 * and number and gives the shared list to WuLiuAdapter. query sends a GET through OkHttp, and both
 * its failure and success paths end in show. show returns to the main thread, closes the progress
 * dialog, and either toasts or refreshes the list.
 */
package com.nordaro.kuwanplant.activity.orderform;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.adapter.WuLiuAdapter;
import com.nordaro.kuwanplant.bean.WuLiuBean01;
import com.nordaro.kuwanplant.config.URLConstant;
import com.nordaro.kuwanplant.view.ToastView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logistics of one order. The extras "danhao" (tracking number) and "gs" (express company) are
 * asked of the express-tracking service at URLConstant.EXPRESS_URL (no Api method covers it), and
 * its records are listed newest first with WuLiuAdapter.
 */
public class ExpressInfoActivity extends BaseActivity {

    /**
     * The adapter is given this same list, so records are changed in place and announced with
     * notifyDataSetChanged rather than handed over again.
     */
    private final ArrayList<WuLiuBean01.ResultBean.ListBean> list = new ArrayList<>();
    private WuLiuAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_express_info;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_Title)).setText("物流信息");
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String danhao = getIntent().getStringExtra("danhao");
        String gs = getIntent().getStringExtra("gs");
        ((TextView) findViewById(R.id.tv_gs)).setText("物流公司：" + gs);
        ((TextView) findViewById(R.id.tv_danhao)).setText("运单编号：" + danhao);
        adapter = new WuLiuAdapter(this, list);
        ((ListView) findViewById(R.id.lv_wuliu)).setAdapter(adapter);
        query(gs, danhao);
    }

    private void query(String gs, String danhao) {
        showProgressDialog("正在查询物流");
        // A missing extra is sent with an empty value instead of a null.
        HttpUrl url = HttpUrl.parse(URLConstant.EXPRESS_URL).newBuilder()
                .addQueryParameter("com", gs == null ? "" : gs)
                .addQueryParameter("no", danhao == null ? "" : danhao)
                .build();
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                WuLiuBean01 bean = null;
                try {
                    // Gson's parse errors are RuntimeExceptions, which is why this catch is enough
                    // to turn a malformed body into a null bean.
                    bean = new Gson().fromJson(response.body().string(), WuLiuBean01.class);
                } catch (RuntimeException e) {
                    // not the tracking service's JSON: shown as no records
                }
                show(bean);
            }
        });
    }

    /** Puts the answer on screen, on the main thread. */
    private void show(final WuLiuBean01 bean) {
        // OkHttp calls back on a worker thread, while the dialog and the adapter may only be
        // touched on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                // An absent or empty result leaves any records already on screen as they are and
                // only shows the toast.
                if (bean == null || bean.getResult() == null || bean.getResult().getList() == null
                        || bean.getResult().getList().isEmpty()) {
                    ToastView.show("暂无物流信息");
                    return;
                }
                // Clearing before adding means a repeated answer replaces the records instead of
                // appending duplicates.
                list.clear();
                list.addAll(bean.getResult().getList());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
