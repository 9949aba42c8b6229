/*
 * Response with a state code and an info payload holding one entry per lesson. Each entry carries
 * the ids of teacher, course, schedule, lesson time and student, three int status flags, display
 * strings and a number. Only studentId can be changed after filling. The name courseTime is used
 * twice: it is a List in InfoBean and a String in each entry.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Lessons of the signed-in user (my courses: current or ended).
 */
public class MineCorseBean {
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
             * Five independent int ids. Each reads 0 if never filled, so 0 cannot be told apart
             * from a missing id.
             */
            private int teacherId;
            private int courseId;
            private int schtimeId;
            private int courTimeId;
            private int studentId;
            /**
             * Status flags held as ints, not booleans; this class gives their values no meaning.
             */
            private int isCommentStu;
            private int isSubmit;
            private int overdue;
            private String teacherPicture;
            private String teacherName;
            /**
             * The lesson's time as one unparsed String.
             */
            private String courseTime;
            private String courseName;
            private String address;
            /**
             * An int with no unit stated here.
             */
            private int number;

            public int getTeacherId() {
                return teacherId;
            }

            public int getCourseId() {
                return courseId;
            }

            public int getSchtimeId() {
                return schtimeId;
            }

            public int getCourTimeId() {
                return courTimeId;
            }

            public int getStudentId() {
                return studentId;
            }

            public void setStudentId(int studentId) {
                this.studentId = studentId;
            }

            public int getIsCommentStu() {
                return isCommentStu;
            }

            public int getIsSubmit() {
                return isSubmit;
            }

            public int getOverdue() {
                return overdue;
            }

            public String getTeacherPicture() {
                return teacherPicture;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getCourseTime() {
                return courseTime;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getAddress() {
                return address;
            }

            public int getNumber() {
                return number;
            }
        }
    }
}
