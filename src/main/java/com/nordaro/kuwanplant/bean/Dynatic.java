/*
 * Response with a state code and an info payload. The payload's eval list holds entries, each with
 * a work id, the commenter's picture and name, and a time; only message and info have setters.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Comments on a work.
 */
public class Dynatic {
    /**
     * Has no setter. As a primitive int it reads 0 if it was never filled.
     */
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
        /**
         * Stays null until filled. The getter returns this same list, not a copy.
         */
        private List<EvalBean> eval;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<EvalBean> getEval() {
            return eval;
        }

        public static class EvalBean {
            private int worksId;
            private String evalUserPicture;
            private String evalUserName;
            /**
             * Kept as the raw String; nothing here parses it into a date.
             */
            private String evalTime;

            public int getWorksId() {
                return worksId;
            }

            public String getEvalUserPicture() {
                return evalUserPicture;
            }

            public String getEvalUserName() {
                return evalUserName;
            }

            public String getEvalTime() {
                return evalTime;
            }
        }
    }
}
