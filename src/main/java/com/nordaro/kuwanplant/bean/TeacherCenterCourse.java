/*
 * Holds a reply in three layers: an outer status code, an info object with a message, and a list
 * of lesson entries. Only info and message can be replaced through setters; the status and every
 * lesson field are read-only here, so their values come only from whatever fills the private
 * fields.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * A teacher's lessons of one day; courseDuration is the length in hours as sent.
 */
public class TeacherCenterCourse {
    /**
     * Status code of the reply; this class gives it no meaning and no setter.
     */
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
        private List<CourseTimeBean> courseTime;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<CourseTimeBean> getCourseTime() {
            return courseTime;
        }

        public static class CourseTimeBean {
            /**
             * TeacherNumInfo.InfoBean carries a field of the same name for the pupils of one
             * lesson.
             */
            private int courTimeId;
            private String address;
            private String courseName;
            private String perNodeTime;
            private int number;
            /**
             * Kept as a String, so callers must parse it themselves before doing any arithmetic
             * with it.
             */
            private String courseDuration;

            public int getCourTimeId() {
                return courTimeId;
            }

            public String getAddress() {
                return address;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getPerNodeTime() {
                return perNodeTime;
            }

            public int getNumber() {
                return number;
            }

            public String getCourseDuration() {
                return courseDuration;
            }
        }
    }
}
