/*
 * Data holder for an upload answer: a state code and an InfoBean holding an img reference and a
 * message. info, img and message each have a setter, while state has only a getter.
 */
package com.nordaro.kuwanplant.bean;

/**
 * Upload answer: a state and the stored picture reference (img).
 */
public class Ceshi {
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
        private String img;
        private String message;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
