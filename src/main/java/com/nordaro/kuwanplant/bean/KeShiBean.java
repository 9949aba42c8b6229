/*
 * Lesson-times response with a state code and an info payload listing entries, each holding a
 * title, a start time and an end time as Strings. Title and start time have setters, so a caller
 * can relabel an entry locally; the end time stays as received.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Lesson times of a course.
 */
public class KeShiBean {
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
            private String title;
            /**
             * Both times are plain Strings, so ordering or comparing them needs parsing first.
             */
            private String time;
            private String endTime;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
