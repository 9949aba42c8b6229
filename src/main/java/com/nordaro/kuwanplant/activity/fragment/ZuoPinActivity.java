/*
 * Shows one work's detail page in a WebView: it titles the screen, makes ib_Back close it and
 * loads worksShowNews under URLConstant.h5Base_URL with the "id" extra as the query.
 */
package com.nordaro.kuwanplant.activity.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.config.URLConstant;

/**
 * A work's page (extra "id", the worksId), the H5 page worksShowNews under h5Base_URL.
 */
public class ZuoPinActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_Title)).setText("作品详情");
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.web_view);
        // A missing "id" extra gives 0, so the page is requested with id=0 rather than the screen
        // failing here.
        webView.loadUrl(URLConstant.h5Base_URL + "worksShowNews?id=" + getIntent().getIntExtra("id", 0));
    }
}
