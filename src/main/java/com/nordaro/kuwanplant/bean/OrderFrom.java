/*
 * Order-list response in which info is a List with one entry per order, not a single object. Each
 * order carries an id, a status code, an evaluation code, a total, logistics strings and its
 * products. Both nested beans implement Serializable, so a whole order with its products can be
 * written out. productId and arrayList are the product fields with setters.
 */
package com.nordaro.kuwanplant.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Order list: each order with its products; orders are handed on in extras.
 */
public class OrderFrom {
    private int state;
    /**
     * An empty list means there are no orders, while null means the field was never filled.
     */
    private List<InfoBean> info;

    public int getState() {
        return state;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Serialization also walks the product list, so ProductBean must stay Serializable and the
     * list held here must be a serializable implementation. With no serialVersionUID declared, the
     * runtime derives one from the class's shape, so adding or removing a field changes it.
     */
    public static class InfoBean implements Serializable {
        private int id;
        private int orderState;
        private int evaluation;
        /**
         * The order total as a double, held separately from each product's money; nothing here
         * checks that they agree.
         */
        private double money;
        private String logisticsId;
        private String logistics;
        private List<ProductBean> product;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public int getEvaluation() {
            return evaluation;
        }

        public double getMoney() {
            return money;
        }

        public String getLogisticsId() {
            return logisticsId;
        }

        public String getLogistics() {
            return logistics;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public static class ProductBean implements Serializable {
            private int productId;
            private String productName;
            private String productSize;
            private String productSlideshow;
            private double money;
            private int number;
            /**
             * Declared as ArrayList, which is itself Serializable, so it is written out along with
             * the product.
             */
            private ArrayList<String> arrayList;

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductSize() {
                return productSize;
            }

            public String getProductSlideshow() {
                return productSlideshow;
            }

            public double getMoney() {
                return money;
            }

            public int getNumber() {
                return number;
            }

            public ArrayList<String> getArrayList() {
                return arrayList;
            }

            public void setArrayList(ArrayList<String> arrayList) {
                this.arrayList = arrayList;
            }
        }
    }
}
