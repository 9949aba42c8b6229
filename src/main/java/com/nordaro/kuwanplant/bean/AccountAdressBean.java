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

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private AddressBean address;

        public AddressBean getAddress() {
            return address;
        }

        public static class AddressBean {
            private int addressid;
            private String address;
            private String name;
            private String phone;

            public int getAddressid() {
                return addressid;
            }

            public String getAddress() {
                return address;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
