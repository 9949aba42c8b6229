/*
 * Describes one lesson slot, named by courTimeId, and the pupils in it, inside the usual
 * status/info envelope. Each pupil has an id, a picture, a name and two int flags. studentId is
 * the only pupil field with a setter, and info and message are the only envelope fields that can
 * be replaced.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Pupils of one lesson, with absence and whether the teacher has reviewed them.
 */
public class TeacherNumInfo {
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
         * Same name as the lesson slot id in TeacherCenterCourse.InfoBean.CourseTimeBean.
         */
        private int courTimeId;
        private List<StudentBean> student;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getCourTimeId() {
            return courTimeId;
        }

        public List<StudentBean> getStudent() {
            return student;
        }

        public static class StudentBean {
            private int studentId;
            private String studentPicture;
            private String studentName;
            /**
             * Kept as an int rather than a boolean, like ifAbsence; this class does not define
             * which values mean yes.
             */
            private int isCommentStu;
            private int ifAbsence;

            public int getStudentId() {
                return studentId;
            }

            public void setStudentId(int studentId) {
                this.studentId = studentId;
            }

            public String getStudentPicture() {
                return studentPicture;
            }

            public String getStudentName() {
                return studentName;
            }

            public int getIsCommentStu() {
                return isCommentStu;
            }

            public int getIfAbsence() {
                return ifAbsence;
            }
        }
    }
}
