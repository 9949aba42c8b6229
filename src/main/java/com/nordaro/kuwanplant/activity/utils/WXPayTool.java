/*
 * Launches a WeChat payment for an order that the server has prepared. The constructor creates the
 * IWXAPI for the given app id. payRequest registers the app, checks that WeChat is installed, and
 * copies the WXPay fields one by one into a PayReq that it sends to WeChat. WXPay has only
 * setters, so callers fill it field by field before passing it in.
 */
package com.nordaro.kuwanplant.activity.utils;

import android.content.Context;

import com.nordaro.kuwanplant.view.ToastView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat payment: sends the prepaid order from the server to the WeChat app, or tells the user
 * that WeChat is not installed.
 */
public class WXPayTool {

    private final IWXAPI api;
    private final String appId;

    public WXPayTool(Context context, String appId) {
        this.appId = appId;
        api = WXAPIFactory.createWXAPI(context, appId);
    }

    public void payRequest(WXPay wxPay) {
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            ToastView.show("您还未安装微信客户端，无法使用微信支付");
            // Returns after only the toast, so no PayReq is built and nothing is sent.
            return;
        }
        PayReq req = new PayReq();
        req.appId = wxPay.appId;
        req.partnerId = wxPay.partnerId;
        req.prepayId = wxPay.prepayId;
        req.nonceStr = wxPay.nonceStr;
        req.timeStamp = wxPay.timeStamp;
        // The order's package field goes into packageValue, the PayReq field that holds it.
        req.packageValue = wxPay.packageStr;
        req.sign = wxPay.sign;
        // sendReq only hands the request to WeChat; this method returns nothing about the
        // payment's outcome.
        api.sendReq(req);
    }

    /** The signed order fields of a WeChat payment, as the server returns them. */
    public static class WXPay {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String packageStr;
        private String sign;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public void setPackageStr(String packageStr) {
            this.packageStr = packageStr;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
