/*
 * Unlike the list beans here, info holds one flat record rather than a list: a message plus one
 * teacher's name, contact details, counts and score. Setters exist only for info, message and
 * phone, so phone is the one profile field a caller can overwrite in place.
 */
package com.nordaro.kuwanplant.bean;

/**
 * A teacher's profile.
 */
public class TeacherInfoBean {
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
        private String teacherName;
        private String picture;
        private String abstracts;
        private String address;
        private String phone;
        private String schoolName;
        private int stuNum;
        /**
         * age and teacherAge are separate ints; nothing here relates or checks them.
         */
        private int age;
        private int teacherAge;
        /**
         * Float score, matching TeacherCommentBean rather than the double in TeacherCouseInfoBean.
         */
        private float goodPoints;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getPicture() {
            return picture;
        }

        public String getAbstracts() {
            return abstracts;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public int getStuNum() {
            return stuNum;
        }

        public int getAge() {
            return age;
        }

        public int getTeacherAge() {
            return teacherAge;
        }

        public float getGoodPoints() {
            return goodPoints;
        }
    }
}
