/*
 * Data holder for a lesson's course ware: a state code plus an InfoBean with a message and a list
 * of LessonListBean entries, each holding a plan name, content, time and document address as
 * strings. Only info and message have setters.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Course ware (lesson plans) of a lesson: name, text, time and document address.
 */
public class CourseWareBean {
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
         * getLessonList() returns this list without copying, and it is null until filled.
         */
        private List<LessonListBean> lessonList;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<LessonListBean> getLessonList() {
            return lessonList;
        }

        public static class LessonListBean {
            private String lessonPlanName;
            private String lessonContent;
            /**
             * The time and the address are plain strings; parsing the time or opening the document
             * is left to callers.
             */
            private String lessonPlanTime;
            private String lessonPlanAddr;

            public String getLessonPlanName() {
                return lessonPlanName;
            }

            public String getLessonContent() {
                return lessonContent;
            }

            public String getLessonPlanTime() {
                return lessonPlanTime;
            }

            public String getLessonPlanAddr() {
                return lessonPlanAddr;
            }
        }
    }
}
