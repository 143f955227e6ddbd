/*
 * Wraps withdrawal records two levels deep: a code, then a holder whose data list holds entries
 * with name, status, points and time, all kept as text.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/points/withdraw (points withdrawal records).
 */
public class HDTiXianJiLuBean {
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

    /**
     * Holds only the list, with no page numbers, so this type alone can't tell whether more
     * records remain.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String name;
            private String status;
            private String points;
            private String time;

            public String getName() {
                return name;
            }

            public String getStatus() {
                return status;
            }

            public String getPoints() {
                return points;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
