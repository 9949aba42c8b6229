/*
 * Review response with a state code and an info payload. It holds the review text, knowledge and
 * class-record strings, the pupil's picture and name, an absence flag and a score; everything
 * except message is read-only.
 */
package com.nordaro.kuwanplant.bean;

/**
 * A teacher's review of a pupil for one lesson.
 */
public class Pingjia {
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
        private String evalStuContent;
        private String knowledge;
        private String classRecord;
        private String studentPicture;
        private String studentName;
        /**
         * An int flag, not a boolean. It reads 0 if never filled, the same as an explicit 0.
         */
        private int ifAbsence;
        /**
         * A float; 4.5 is held exactly, while 4.1 is only approximated.
         */
        private float goodPoints;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getEvalStuContent() {
            return evalStuContent;
        }

        public String getKnowledge() {
            return knowledge;
        }

        public String getClassRecord() {
            return classRecord;
        }

        public String getStudentPicture() {
            return studentPicture;
        }

        public String getStudentName() {
            return studentName;
        }

        public int getIfAbsence() {
            return ifAbsence;
        }

        public float getGoodPoints() {
            return goodPoints;
        }
    }
}
