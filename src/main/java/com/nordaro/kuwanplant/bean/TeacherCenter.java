/*
 * Teacher-centre response with a state code and an info payload. It holds pupil and lesson counts
 * as ints, total hours as a String, and the teacher's name and picture, all read-only except the
 * message.
 */
package com.nordaro.kuwanplant.bean;

/**
 * Teacher centre: pupils, hours (as sent, e.g. "4.5") and lessons taught, name and picture.
 */
public class TeacherCenter {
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
        private int stuNum;
        /**
         * Stored as a String, so arithmetic needs parsing first; for example,
         * Double.parseDouble("4.5") gives 4.5.
         */
        private String countDuration;
        private int countCourse;
        private String teacherUsername;
        private String teacherPicture;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getStuNum() {
            return stuNum;
        }

        public String getCountDuration() {
            return countDuration;
        }

        public int getCountCourse() {
            return countCourse;
        }

        public String getTeacherUsername() {
            return teacherUsername;
        }

        public String getTeacherPicture() {
            return teacherPicture;
        }
    }
}
