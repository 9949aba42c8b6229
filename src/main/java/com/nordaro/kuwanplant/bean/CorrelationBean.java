/*
 * Data holder for a state code plus an InfoBean with a message and the linked children as BabyBean
 * entries. BabyBean is Serializable, so one child can be passed whole wherever a Serializable is
 * accepted. studentId is the only child field with a setter; the name, gender, picture and
 * relation strings are read-only.
 */
package com.nordaro.kuwanplant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The children linked to the signed-in parent.
 */
public class CorrelationBean {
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
         * getBaby() returns this list as it is, without copying, and it is null until filled.
         */
        private List<BabyBean> baby;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<BabyBean> getBaby() {
            return baby;
        }

        /**
         * No serialVersionUID is declared, so the default one depends on the class's shape; adding
         * or removing fields stops older serialized copies from being read back.
         */
        public static class BabyBean implements Serializable {
            private int studentId;
            private String studentName;
            private String studentGender;
            private String studentPicture;
            private String relation;

            public int getStudentId() {
                return studentId;
            }

            public void setStudentId(int studentId) {
                this.studentId = studentId;
            }

            public String getStudentName() {
                return studentName;
            }

            public String getStudentGender() {
                return studentGender;
            }

            public String getStudentPicture() {
                return studentPicture;
            }

            public String getRelation() {
                return relation;
            }
        }
    }
}
