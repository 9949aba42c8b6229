/*
 * Exposes two methods to JavaScript in a WebView: toastMessage shows the given text as a long
 * toast after a fixed prefix, and getToken returns the token read through SpfUtils.
 */
package com.nordaro.kuwanplant.activity.home;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.base.MyApplication;

public class Jsbrige {
    /**
     * JavascriptInterface注解是java与js交互的标志和标配
     */
    @JavascriptInterface
    public void toastMessage(String str) {
        Toast.makeText(MyApplication.getContext(),"通过Natvie传递的Toast:"+str,Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public String getToken() {
        return SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
    }

    public void onSumResult(int value){}
}
