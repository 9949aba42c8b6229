/*
 * Wraps a list of posted works in the usual status/info envelope. Each work carries counters, a
 * like flag, the poster's details, its text and its picture field. The like count, the forward
 * count and the flag have setters, so they can be changed in place on an entry already in the
 * list. Every other field is read-only.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Works wall; worksPicture holds comma-separated URLs ("" when none).
 */
public class ZuoPinShowBean {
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
        private List<WorksBean> works;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<WorksBean> getWorks() {
            return works;
        }

        public static class WorksBean {
            private int worksId;
            /**
             * When changing this by hand, keep it in step with ifGiveLike, since both describe the
             * same like.
             */
            private int giveLike;
            private int transpond;
            private int evalWorkCount;
            /**
             * An int flag rather than a boolean; this class does not fix which values are used.
             */
            private int ifGiveLike;
            private String username;
            private String userPicture;
            private String worksTime;
            private String schoolName;
            private String worksContent;
            /**
             * When splitting on commas, handle the empty case: "".split(",") yields one empty
             * element, not an empty array.
             */
            private String worksPicture;

            public int getWorksId() {
                return worksId;
            }

            public int getGiveLike() {
                return giveLike;
            }

            public void setGiveLike(int giveLike) {
                this.giveLike = giveLike;
            }

            public int getTranspond() {
                return transpond;
            }

            public void setTranspond(int transpond) {
                this.transpond = transpond;
            }

            public int getEvalWorkCount() {
                return evalWorkCount;
            }

            public int getIfGiveLike() {
                return ifGiveLike;
            }

            public void setIfGiveLike(int ifGiveLike) {
                this.ifGiveLike = ifGiveLike;
            }

            public String getUsername() {
                return username;
            }

            public String getUserPicture() {
                return userPicture;
            }

            public String getWorksTime() {
                return worksTime;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public String getWorksContent() {
                return worksContent;
            }

            public String getWorksPicture() {
                return worksPicture;
            }
        }
    }
}
