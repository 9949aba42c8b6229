/*
 * School-review response with a state code and an info payload listing reviews, each with the
 * reviewer's picture and name, the text, a time and a score. All review fields are read-only.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Reviews of a school.
 */
public class OrginPingjiaBean {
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
        private List<EvalSchoBean> evalScho;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<EvalSchoBean> getEvalScho() {
            return evalScho;
        }

        public static class EvalSchoBean {
            private String picture;
            private String parentName;
            private String evaluateContent;
            /**
             * Kept as the raw time String, not parsed.
             */
            private String evaluateTime;
            /**
             * A float score. 4.5 is held exactly but 4.1 only approximately, so compare scores
             * with a tolerance rather than ==.
             */
            private float goodPoints;

            public String getPicture() {
                return picture;
            }

            public String getParentName() {
                return parentName;
            }

            public String getEvaluateContent() {
                return evaluateContent;
            }

            public String getEvaluateTime() {
                return evaluateTime;
            }

            public float getGoodPoints() {
                return goodPoints;
            }
        }
    }
}
