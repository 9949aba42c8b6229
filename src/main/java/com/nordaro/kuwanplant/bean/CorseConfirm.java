/*
 * Data holder for a course order confirmation: a state code plus an InfoBean that names the child,
 * course, teacher and school, with pictures, the course price and point figures. Only info,
 * message and studentId can be set from this class; every other field has only a getter.
 */
package com.nordaro.kuwanplant.bean;

/**
 * Order confirmation of a course: child, course, school, price and points.
 */
public class CorseConfirm {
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
        private String studentName;
        private String courseName;
        private String coursePicture;
        private String teacherName;
        private String schoolName;
        private String schoolPicture;
        /**
         * Because this field has a setter, a caller can replace the child id after the object has
         * been filled.
         */
        private int studentId;
        /**
         * An int count that defaults to 0 until filled.
         */
        private int countCourseTime;
        private int usable;
        private int usablePoints;
        private int points;
        /**
         * coursePrice and pointsExchange are doubles while the point counts are ints; any amount
         * that combines them is worked out by callers, not here.
         */
        private double coursePrice;
        private double pointsExchange;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCoursePicture() {
            return coursePicture;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getSchoolPicture() {
            return schoolPicture;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public int getCountCourseTime() {
            return countCourseTime;
        }

        public int getUsable() {
            return usable;
        }

        public int getUsablePoints() {
            return usablePoints;
        }

        public int getPoints() {
            return points;
        }

        public double getCoursePrice() {
            return coursePrice;
        }

        public double getPointsExchange() {
            return pointsExchange;
        }
    }
}
