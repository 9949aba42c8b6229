package com.nordaro.kuwanplant.activity;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.utils.X5WebView;

/**
 * Document viewer of the courseware centre: shows the PPT or Word file at the "url" extra in a web
 * view, as PlayVideoActivity does for videos.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document;
    }

    @Override
    protected void initView() {
        X5WebView webView = (X5WebView) findViewById(R.id.web_document);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
