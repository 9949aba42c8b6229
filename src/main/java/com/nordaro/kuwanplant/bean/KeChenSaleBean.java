/*
 * Course-search response with a state code and an info payload listing courses. Each course
 * carries its own id, its teacher's id and a schedule id, plus names, the school's address, the
 * teacher's picture, a lesson count and a price. All course fields are read-only, so a list screen
 * can only show them or pass the ids on.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Courses on sale (search result).
 */
public class KeChenSaleBean {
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

        public static class CourseBean {
            /**
             * Three separate int ids, none derived from another; any id left unfilled reads 0.
             */
            private int courseId;
            private int teacherId;
            private int schtimeId;
            private String courseName;
            private String schoolName;
            private String schoolAddress;
            private String teacherName;
            private String teacherPicture;
            /**
             * An int count, not a duration.
             */
            private int countCourseTime;
            /**
             * Stored as a double. To show two decimals it must be formatted; for example,
             * String.format("%.2f", 99.5) gives "99.50".
             */
            private double coursePrice;

            public int getCourseId() {
                return courseId;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public int getSchtimeId() {
                return schtimeId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public String getSchoolAddress() {
                return schoolAddress;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getTeacherPicture() {
                return teacherPicture;
            }

            public int getCountCourseTime() {
                return countCourseTime;
            }

            public double getCoursePrice() {
                return coursePrice;
            }
        }
    }
}
