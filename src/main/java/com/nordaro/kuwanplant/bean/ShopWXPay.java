package com.nordaro.kuwanplant.bean;

/**
 * WeChat pay order of a shop purchase.
 */
public class ShopWXPay {
    private int state;
    private InfoBean info;

    public int getState() {
        return state;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String message;
        /** The same pay fields as a course's WeChat order. */
        private WXbean.InfoBean wxAppPay;

        public String getMessage() {
            return message;
        }

        public WXbean.InfoBean getWxAppPay() {
            return wxAppPay;
        }
    }
}
