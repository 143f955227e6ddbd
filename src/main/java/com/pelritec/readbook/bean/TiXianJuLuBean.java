/*
 * Wraps the withdrawal records one level deeper than most responses here: the list sits at
 * data.data, so callers read getData().getData() and must check both levels for null. Unlike
 * TaskBean, it is not Serializable.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/withdraw (cash withdrawal records).
 */
public class TiXianJuLuBean {
    private int code;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Every field is a String, num and time included; nothing here parses them into numbers or
         * dates.
         */
        public static class DataBean {
            private String name;
            private String status;
            private String num;
            private String time;

            public String getName() {
                return name;
            }

            public String getStatus() {
                return status;
            }

            public String getNum() {
                return num;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
