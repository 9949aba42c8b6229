/*
 * Wraps a list of school entries in the usual status/info envelope. Each entry has an id, a name,
 * a picture, a short text and a score. Only info and message have setters, so entries are
 * read-only once filled.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Outstanding schools.
 */
public class YouXiuOrginBean {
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
        private List<SchoolBean> school;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<SchoolBean> getSchool() {
            return school;
        }

        public static class SchoolBean {
            private int schoolId;
            private String schoolName;
            private String schoolPicture;
            private String schoolAbstra;
            /**
             * A double score, like teacherGoodPoints in YouXiuTeacherBean.
             */
            private double schoolPoints;

            public int getSchoolId() {
                return schoolId;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public String getSchoolPicture() {
                return schoolPicture;
            }

            public String getSchoolAbstra() {
                return schoolAbstra;
            }

            public double getSchoolPoints() {
                return schoolPoints;
            }
        }
    }
}
