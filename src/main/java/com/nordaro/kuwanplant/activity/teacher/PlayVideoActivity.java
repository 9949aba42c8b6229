/*
 * Plays a video in an X5WebView by loading the URL passed in the launching intent's "url" extra.
 */
package com.nordaro.kuwanplant.activity.teacher;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.utils.X5WebView;

public class PlayVideoActivity extends BaseActivity {

    private X5WebView webView;

    @Override
    protected void initView() {
        String url=getIntent().getStringExtra("url");
        webView=(X5WebView) findViewById(R.id.web_filechooser);
        // Lets media start without a user tap, so the video can begin on load.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.loadUrl(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

}
