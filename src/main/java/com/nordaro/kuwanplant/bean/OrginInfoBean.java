/*
 * School-detail response with a state code and an info payload holding the school's text fields, a
 * picture string and a list of its teachers, each with id, name and picture. Everything except
 * message and info is read-only. Teachers are reached only through getTeacher(), which returns the
 * stored list itself.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * School details with its teachers; schoolPicture holds comma-separated URLs.
 */
public class OrginInfoBean {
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
        private String schoolName;
        private String nature;
        private String schoolAddress;
        private String contact;
        private String schoolPhone;
        private String schoolAbstracts;
        private String certification;
        /**
         * Kept as one String and not split here. A reader has to split it:
         * "a.jpg,b.jpg".split(",") gives two entries, while "a.jpg,".split(",") gives one because
         * split drops trailing empty strings.
         */
        private String schoolPicture;
        private List<TeacherBean> teacher;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getNature() {
            return nature;
        }

        public String getSchoolAddress() {
            return schoolAddress;
        }

        public String getContact() {
            return contact;
        }

        public String getSchoolPhone() {
            return schoolPhone;
        }

        public String getSchoolAbstracts() {
            return schoolAbstracts;
        }

        public String getCertification() {
            return certification;
        }

        public String getSchoolPicture() {
            return schoolPicture;
        }

        public List<TeacherBean> getTeacher() {
            return teacher;
        }

        public static class TeacherBean {
            /**
             * An int id that reads 0 if never filled.
             */
            private int teacherId;
            private String teacherName;
            private String teacherPicture;

            public int getTeacherId() {
                return teacherId;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getTeacherPicture() {
                return teacherPicture;
            }
        }
    }
}
