/*
 * Address-book response with a state code and an info payload whose show list holds one address
 * per entry: id, name, sex code, phone, region, street and detail. Only ShowBean is Serializable,
 * so a single address can be passed on by itself. id, name and phone have setters for local edits.
 */
package com.nordaro.kuwanplant.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The address book; the JSON key "default" (1 = default) is read with getDefault().
 */
public class SelectAdress {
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
        private List<ShowBean> show;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<ShowBean> getShow() {
            return show;
        }

        public static class ShowBean implements Serializable {
            private int id;
            private String name;
            /**
             * An int code; this class gives its values no meaning.
             */
            private int sex;
            private String phone;
            private String region;
            private String street;
            private String detailed;
            /**
             * "default" is a Java keyword and cannot be a field name, so Gson's SerializedName
             * binds that JSON key to defaultX, and getDefault() reads it. An address without the
             * key reads 0.
             */
            @SerializedName("default")
            private int defaultX;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSex() {
                return sex;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getRegion() {
                return region;
            }

            public String getStreet() {
                return street;
            }

            public String getDetailed() {
                return detailed;
            }

            public int getDefault() {
                return defaultX;
            }
        }
    }
}
