/*
 * Message-list response with a state code and an info payload whose xingxi list holds one message
 * per entry: an id, a read flag, a theme and a push time. Only the id can be changed after
 * filling.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Messages of the signed-in user (reading 0 unread, 1 read).
 */
public class MessageBean {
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
        private List<XingxiBean> xingxi;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<XingxiBean> getXingxi() {
            return xingxi;
        }

        public static class XingxiBean {
            private int id;
            /**
             * An int that reads 0 if never filled, which cannot be told apart from an explicit 0.
             */
            private int reading;
            private String theme;
            /**
             * Kept as the raw String; it is not parsed into a date here.
             */
            private String pushTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getReading() {
                return reading;
            }

            public String getTheme() {
                return theme;
            }

            public String getPushTime() {
                return pushTime;
            }
        }
    }
}
