/*
 * Data holder for a state code and an InfoBean with a message and the day's lessons as
 * CourseTimeBean entries. CourseTimeBean is Serializable, so a single lesson can be handed whole
 * to another screen. A lesson holds int ids and flags, times, place and teacher details as
 * strings, and a number. None of its fields has a setter, so each keeps the value it was filled
 * with.
 */
package com.nordaro.kuwanplant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Lessons of one day for the timetable; each lesson is handed on in extras.
 */
public class CorseBean {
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
         * getCourseTime() returns this list without copying, and it is null until filled.
         */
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

        /**
         * No serialVersionUID is declared here either, so changing the field list breaks reading
         * back copies serialized with the old shape.
         */
        public static class CourseTimeBean implements Serializable {
            private int courTimeId;
            private int schtimeId;
            private int courseId;
            private int teacherId;
            /**
             * These are ints, not booleans, and each defaults to 0 until filled, as do the comment
             * ids below.
             */
            private int overdue;
            private int endElement;
            private int isCommentTeacher;
            private int isCommentCourse;
            private int isCommentScho;
            private int commentTeacherId;
            private int commentCourseId;
            private int commentSchoId;
            private String courseName;
            private String coursePicture;
            /**
             * All times are kept as plain strings; any parsing or ordering by time is left to the
             * caller.
             */
            private String courseTime;
            private String beginCourseTime;
            private String endCourseTime;
            private String address;
            private String teacherName;
            private String teacherPicture;
            /**
             * An int that defaults to 0 until filled.
             */
            private int number;

            public int getCourTimeId() {
                return courTimeId;
            }

            public int getSchtimeId() {
                return schtimeId;
            }

            public int getCourseId() {
                return courseId;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public int getOverdue() {
                return overdue;
            }

            public int getEndElement() {
                return endElement;
            }

            public int getIsCommentTeacher() {
                return isCommentTeacher;
            }

            public int getIsCommentCourse() {
                return isCommentCourse;
            }

            public int getIsCommentScho() {
                return isCommentScho;
            }

            public int getCommentTeacherId() {
                return commentTeacherId;
            }

            public int getCommentCourseId() {
                return commentCourseId;
            }

            public int getCommentSchoId() {
                return commentSchoId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCoursePicture() {
                return coursePicture;
            }

            public String getCourseTime() {
                return courseTime;
            }

            public String getBeginCourseTime() {
                return beginCourseTime;
            }

            public String getEndCourseTime() {
                return endCourseTime;
            }

            public String getAddress() {
                return address;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getTeacherPicture() {
                return teacherPicture;
            }

            public int getNumber() {
                return number;
            }
        }
    }
}
