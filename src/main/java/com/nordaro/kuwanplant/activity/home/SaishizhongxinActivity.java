package com.nordaro.kuwanplant.activity.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;

/**
 * Events and news (赛事中心, 资讯): shows the h5 page of the "url" extra. The "where" extra that
 * every caller sends ("2") changes nothing here.
 */
public class SaishizhongxinActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_Title)).setText("赛事中心");
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** Back steps back through the visited pages first, then closes the screen. */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
