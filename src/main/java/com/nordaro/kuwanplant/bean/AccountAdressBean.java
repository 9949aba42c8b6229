package com.nordaro.kuwanplant.bean;

/**
 * Address answer: a state plus the default delivery address (null when none).
 */
public class AccountAdressBean {
    private int state;
    private InfoBean info;

    public int getState() {
        return state;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /** The same address shape as the order confirmation's. */
        private AccountBean.InfoBean.AddressBean address;

        public AccountBean.InfoBean.AddressBean getAddress() {
            return address;
        }
    }
}
