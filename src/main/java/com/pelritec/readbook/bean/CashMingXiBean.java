/*
 * Holds a cash detail response: a code, a message, and cash and total amounts as text. A nested
 * page adds an integer total and a list of entries, each holding a name, a time and an amount as
 * text.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/gain (cash detail).
 */
public class CashMingXiBean {
    private int code;
    private String msg;
    private String cash;
    /**
     * This total is a String, while DataBeanX.total is an int; they are separate fields and must
     * be read separately.
     */
    private String total;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCash() {
        return cash;
    }

    public String getTotal() {
        return total;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * Named with an X because Java forbids a member class from sharing its enclosing class's name,
     * and this class contains its own DataBean.
     */
    public static class DataBeanX {
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String name;
            private String time;
            private String num;

            public String getName() {
                return name;
            }

            public String getTime() {
                return time;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
