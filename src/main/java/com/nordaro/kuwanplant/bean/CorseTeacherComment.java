/*
 * Wraps one evaluation result: a state code plus an InfoBean holding the evaluation id, its text,
 * a goodPoints count and a message, all set and read through plain accessors.
 */
package com.nordaro.kuwanplant.bean;

public class CorseTeacherComment {
    private int state;
    private InfoBean info;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested, so an InfoBean can be created without a CorseTeacherComment instance.
     */
    public static class InfoBean {
        /**
         * The ints start at 0 and the Strings at null until set.
         */
        private int evalueId;
        private String evaluateContent;
        private int goodPoints;
        private String message;

        public int getEvalueId() {
            return evalueId;
        }

        public void setEvalueId(int evalueId) {
            this.evalueId = evalueId;
        }

        public String getEvaluateContent() {
            return evaluateContent;
        }

        public void setEvaluateContent(String evaluateContent) {
            this.evaluateContent = evaluateContent;
        }

        public int getGoodPoints() {
            return goodPoints;
        }

        public void setGoodPoints(int goodPoints) {
            this.goodPoints = goodPoints;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
