/*
 * Data holder for the order summary before paying: a state code plus an InfoBean that carries the
 * delivery address, the cart lines, point figures and totals. Only info and message can be set
 * from this class; every other field has only a getter. AccountAdressBean also reuses the nested
 * AddressBean as its address shape.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Order summary before paying: address, cart lines, points and totals.
 */
public class AccountBean {
    private int state;
    /**
     * Stays null until setInfo() or whatever builds the object fills it, so callers of getInfo()
     * must allow for null.
     */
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
        private String message;
        private AddressBean address;
        /**
         * getCar() returns this list as it is, without copying, so changes the caller makes to it
         * show here too.
         */
        private List<CarBean> car;
        private int jifen;
        /**
         * The totals are doubles while the counts are ints; no figure is derived inside this
         * class.
         */
        private double money;
        private int numbers;
        private int usable;
        private int usablePoints;
        private double pointsExchange;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public AddressBean getAddress() {
            return address;
        }

        public List<CarBean> getCar() {
            return car;
        }

        public int getJifen() {
            return jifen;
        }

        public double getMoney() {
            return money;
        }

        public int getNumbers() {
            return numbers;
        }

        public int getUsable() {
            return usable;
        }

        public int getUsablePoints() {
            return usablePoints;
        }

        public double getPointsExchange() {
            return pointsExchange;
        }

        /**
         * Delivery address: an int id plus name, phone and address text. No field has a setter, so
         * the values stay as the object was filled.
         */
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

            public String getPhone() {
                return phone;
            }
        }

        /**
         * One cart line: a picture reference, name and size as strings, a double price and an int
         * count. Every field is read-only here.
         */
        public static class CarBean {
            private String productSlideshow;
            private String productName;
            private String productSize;
            private double money;
            private int number;

            public String getProductSlideshow() {
                return productSlideshow;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductSize() {
                return productSize;
            }

            public double getMoney() {
                return money;
            }

            public int getNumber() {
                return number;
            }
        }
    }
}
