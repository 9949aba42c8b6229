package com.nordaro.kuwanplant.activity.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.config.URLConstant;

/**
 * A work's page (extra "id", the worksId), the H5 page worksShowNews under h5Base_URL.
 */
public class ZuoPinActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_zuo_pin;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(URLConstant.h5Base_URL + "worksShowNews?id=" + getIntent().getIntExtra("id", 0));
    }
}
