package com.nordaro.kuwanplant.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.bean.BaseBean;

/**
 * The shop (酷玩商城): shows the h5 page of the "url" extra. The page reads the token through
 * {@link Jsbrige}, registered as "android", and hands a purchase to the app through
 * {@link ShopBridge#buyGoods(String)}, which opens the order confirmation.
 */
public class KWShopActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_Title)).setText("酷玩商城");
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.web_view);
        webView.addJavascriptInterface(new ShopBridge(this), "android");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** Back steps back through the shop's pages first, then leaves the shop. */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** The shop page's bridge: Jsbrige's token and toast, plus the purchase. */
    public static class ShopBridge extends Jsbrige {
        private final Activity activity;

        public ShopBridge(Activity activity) {
            this.activity = activity;
        }

        /**
         * A purchase from the page, as JSON in BaseBean's goods fields: goodsId, guigeid (the
         * spec), number, ik (2 = paid with points) and goodsMsg. Opens AccountActivity on path "3".
         */
        @JavascriptInterface
        public void buyGoods(String json) {
            BaseBean goods = new Gson().fromJson(json, BaseBean.class);
            final Intent intent = new Intent(activity, AccountActivity.class);
            intent.putExtra("come", "3");
            intent.putExtra("ik", goods.getIk());
            intent.putExtra("gooid", goods.getGoodsId());
            intent.putExtra("number", goods.getNumber());
            intent.putExtra("guigeId", goods.getGuigeid());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(intent);
                }
            });
        }
    }
}
