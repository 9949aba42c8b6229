/*
 * School response with a state code and an info payload holding a message and the school's id,
 * name and picture. Only InfoBean is Serializable, so it can be passed on by itself but the outer
 * response cannot.
 */
package com.nordaro.kuwanplant.bean;

import java.io.Serializable;

/**
 * The school of a course.
 */
public class OrginBean {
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

    public static class InfoBean implements Serializable {
        private String message;
        /**
         * Reads 0 if never filled.
         */
        private int schoolId;
        private String schoolName;
        private String schoolPicture;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getSchoolPicture() {
            return schoolPicture;
        }
    }
}
