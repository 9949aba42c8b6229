/*
 * Wraps a list of review entries in the same envelope as the other beans here: a status, then an
 * info object with a message and the list. Each entry pairs a reviewer's name and picture with a
 * time, two text fields and a score. Only info and message have setters.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Parents' reviews of a teacher or a course.
 */
public class TeacherCommentBean {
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
        private List<EvaluateBean> evaluate;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<EvaluateBean> getEvaluate() {
            return evaluate;
        }

        public static class EvaluateBean {
            private String picture;
            private String parentName;
            /**
             * Kept as a String exactly as received; nothing here parses or formats it.
             */
            private String evaluateTime;
            private String evaluateContent;
            private String evalCourContent;
            /**
             * A float score, unlike the double goodPoints in TeacherCouseInfoBean, so mixing the
             * two in sums or comparisons widens this one to double.
             */
            private float goodPoints;

            public String getPicture() {
                return picture;
            }

            public String getParentName() {
                return parentName;
            }

            public String getEvaluateTime() {
                return evaluateTime;
            }

            public String getEvaluateContent() {
                return evaluateContent;
            }

            public String getEvalCourContent() {
                return evalCourContent;
            }

            public float getGoodPoints() {
                return goodPoints;
            }
        }
    }
}
