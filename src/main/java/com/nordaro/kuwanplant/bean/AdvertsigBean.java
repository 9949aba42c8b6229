/*
 * Data holder for an answer carrying a state code and an InfoBean with one message; setters let
 * callers replace both info and message.
 */
package com.nordaro.kuwanplant.bean;

/**
 * Activity-square answer: a state and a message.
 */
public class AdvertsigBean {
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

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
