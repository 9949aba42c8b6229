/*
 * Points-history response with a state code and an info payload whose jf list holds one record per
 * entry: a type code, an amount, a name and a time. Everything except message and info is
 * read-only.
 */
package com.nordaro.kuwanplant.bean;

import java.util.List;

/**
 * Points history.
 */
public class IntergalDtail {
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
        private List<JfBean> jf;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<JfBean> getJf() {
            return jf;
        }

        public static class JfBean {
            /**
             * An int code; this class gives its values no meaning, and it reads 0 if never filled.
             */
            private int integralType;
            private int integralSpend;
            private String increaseName;
            /**
             * Kept as the raw time String, not parsed.
             */
            private String spendTime;

            public int getIntegralType() {
                return integralType;
            }

            public int getIntegralSpend() {
                return integralSpend;
            }

            public String getIncreaseName() {
                return increaseName;
            }

            public String getSpendTime() {
                return spendTime;
            }
        }
    }
}
