/*
 * Holds one page of recharge history: a status code and a DataBeanX page wrapper with
 * current_page, last_page and the records of that page. Each record carries log_type, coin,
 * coupon, cash as text, coupon_expire and createtime.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/recharge/history.
 */
public class RechargeRecordBean {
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
        /**
         * Comparing current_page with last_page tells whether more pages exist: page 2 of 5 leaves
         * three more, and equal values mean the last page.
         */
        private int current_page;
        private int last_page;
        private List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String log_type;
            private int coin;
            private int coupon;
            /**
             * cash is a String here, while RechargeValueBean keeps cash as an int, so numeric use
             * needs parsing first.
             */
            private String cash;
            private String coupon_expire;
            private String createtime;

            public String getLog_type() {
                return log_type;
            }

            public int getCoin() {
                return coin;
            }

            public int getCoupon() {
                return coupon;
            }

            public String getCash() {
                return cash;
            }

            public String getCoupon_expire() {
                return coupon_expire;
            }

            public String getCreatetime() {
                return createtime;
            }
        }
    }
}
