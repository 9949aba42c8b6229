/*
 * Data holder for a course introduction: a state code plus an InfoBean with the course text and
 * picture, teacher, price, rating, a student count and a list of StudentBean entries holding a
 * name and a picture. Only info and message have setters.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Course introduction: course, teacher, price, rating and enrolled students.
 */
public class CourseIndrouceBean {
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
        private String courseName;
        private String coursePicture;
        private String courseContent;
        private String teacherName;
        private String teacherPicture;
        private String abstracts;
        private double coursePrice;
        /**
         * Both the price and the rating are doubles, defaulting to 0.0 until filled.
         */
        private double goodPoints;
        /**
         * stuNum is stored apart from the student list, and nothing in this class ties the count
         * to the list's size.
         */
        private int stuNum;
        /**
         * getStudent() returns this list without copying, and it is null until filled.
         */
        private List<StudentBean> student;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCoursePicture() {
            return coursePicture;
        }

        public String getCourseContent() {
            return courseContent;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherPicture() {
            return teacherPicture;
        }

        public String getAbstracts() {
            return abstracts;
        }

        public double getCoursePrice() {
            return coursePrice;
        }

        public double getGoodPoints() {
            return goodPoints;
        }

        public int getStuNum() {
            return stuNum;
        }

        public List<StudentBean> getStudent() {
            return student;
        }

        public static class StudentBean {
            private String studentName;
            private String studentPicture;

            public String getStudentName() {
                return studentName;
            }

            public String getStudentPicture() {
                return studentPicture;
            }
        }
    }
}
