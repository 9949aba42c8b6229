/*
 * Carries a state code and one InfoBean with a parent's name, phone, id and picture, a student
 * picture and a message, all read and written through plain getters and setters.
 */
package com.nordaro.kuwanplant.bean;

public class MineInfoBean {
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
     * Static nested, so it can be built without an outer MineInfoBean; getInfo returns null until
     * setInfo runs.
     */
    public static class InfoBean {
        private String message;
        private String parentName;
        private String parentPicture;
        private String studentPicture;
        private String parentPhone;
        /**
         * parentId defaults to 0 when never set, and the String fields default to null.
         */
        private int parentId;

        public String getParentName() {
            return parentName;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public String getParentPicture() {
            return parentPicture;
        }

        public void setParentPicture(String parentPicture) {
            this.parentPicture = parentPicture;
        }

        public String getStudentPicture() {
            return studentPicture;
        }

        public void setStudentPicture(String studentPicture) {
            this.studentPicture = studentPicture;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getParentPhone() {
            return parentPhone;
        }

        public void setParentPhone(String parentPhone) {
            this.parentPhone = parentPhone;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }
    }
}
