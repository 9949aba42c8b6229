/*
 * Cart response with a state code and an info payload listing cart lines, each with id, unit
 * price, quantity, picture, name and size. Only the quantity and the choose flag can be changed
 * after filling, so a screen can edit those two in place while everything else stays as received.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Shopping cart lines; choose is kept on the client only.
 */
public class GouWucheBean {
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
        private String message;
        private List<CarBean> car;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<CarBean> getCar() {
            return car;
        }

        public static class CarBean {
            private int cartId;
            /**
             * Stored as a double, so sums can carry binary rounding; for example, 0.1 + 0.2 gives
             * 0.30000000000000004.
             */
            private double cartPrice;
            private int cartNumber;
            private String productSlideshow;
            private String productName;
            private String size;
            /**
             * Starts false on every new object and is not tied to cartNumber; changing it changes
             * nothing else here.
             */
            private boolean choose;

            public int getCartId() {
                return cartId;
            }

            public double getCartPrice() {
                return cartPrice;
            }

            public int getCartNumber() {
                return cartNumber;
            }

            /**
             * Changes only the local count; cartPrice is left as it was and is not recomputed.
             */
            public void setCartNumber(int cartNumber) {
                this.cartNumber = cartNumber;
            }

            public String getProductSlideshow() {
                return productSlideshow;
            }

            public String getProductName() {
                return productName;
            }

            public String getSize() {
                return size;
            }

            public boolean isChoose() {
                return choose;
            }

            public void setChoose(boolean choose) {
                this.choose = choose;
            }
        }
    }
}
