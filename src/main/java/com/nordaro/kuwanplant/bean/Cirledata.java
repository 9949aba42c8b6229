/*
 * Data holder for a state code and a list of TimeBean entries, each holding a single courseTime
 * string. setTime() can replace the whole list, but an entry's courseTime has only a getter.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Days of the month that have lessons (courseTime "yyyy-MM-dd").
 */
public class Cirledata {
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
        /**
         * getTime() returns this list without copying, and it stays null until filled.
         */
        private List<TimeBean> time;

        public List<TimeBean> getTime() {
            return time;
        }

        public void setTime(List<TimeBean> time) {
            this.time = time;
        }

        public static class TimeBean {
            private String courseTime;

            public String getCourseTime() {
                return courseTime;
            }
        }
    }
}
