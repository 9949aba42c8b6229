/*
 * Data holder for a school's courses: a state code plus an InfoBean with a message and a list of
 * CourseBean entries. Each entry holds course, schedule and teacher ids, names, a picture, a
 * student count and a rating. Only info and message have setters.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Courses of a school.
 */
public class CourseInfoBean {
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
        /**
         * getCourse() returns this list as it is, without copying, and it is null until filled.
         */
        private List<CourseBean> course;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<CourseBean> getCourse() {
            return course;
        }

        /**
         * Unlike CorseBean.CourseTimeBean, this class is not Serializable, so it cannot be put
         * whole into an extra as a Serializable.
         */
        public static class CourseBean {
            private int courseId;
            private int schtimeId;
            private int teacherId;
            private String courseName;
            private String teacherName;
            private String coursePicture;
            /**
             * An int count and a double rating, with the same types as in
             * CourseIndrouceBean.InfoBean.
             */
            private int stuNum;
            private double goodPoints;

            public int getCourseId() {
                return courseId;
            }

            public int getSchtimeId() {
                return schtimeId;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getCoursePicture() {
                return coursePicture;
            }

            public int getStuNum() {
                return stuNum;
            }

            public double getGoodPoints() {
                return goodPoints;
            }
        }
    }
}
