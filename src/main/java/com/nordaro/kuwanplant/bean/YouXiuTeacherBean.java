/*
 * Wraps a list of teacher entries in the usual status/info envelope. Each entry has an id, a name,
 * a picture, a school name and a score. Unlike TeacherInfoBean, which holds one full profile,
 * these entries carry a school name rather than contact details. Only info and message have
 * setters.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Outstanding teachers.
 */
public class YouXiuTeacherBean {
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
        private List<TeacherBean> teacher;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<TeacherBean> getTeacher() {
            return teacher;
        }

        public static class TeacherBean {
            private int teacherId;
            private String teacherName;
            private String teacherPicture;
            private String schoolName;
            /**
             * Named teacherGoodPoints and typed double, while TeacherInfoBean uses goodPoints as a
             * float.
             */
            private double teacherGoodPoints;

            public int getTeacherId() {
                return teacherId;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getTeacherPicture() {
                return teacherPicture;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public double getTeacherGoodPoints() {
                return teacherGoodPoints;
            }
        }
    }
}
