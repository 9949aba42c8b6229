/*
 * Unlike the other beans here it has no state or message; the reply is just a result object
 * holding a list of steps. result and its list can be replaced, but the two strings of each step
 * are read-only.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Parcel tracking: the steps of a delivery, each a time and a remark.
 */
public class WuLiuBean01 {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String datetime;
            private String remark;

            public String getDatetime() {
                return datetime;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
