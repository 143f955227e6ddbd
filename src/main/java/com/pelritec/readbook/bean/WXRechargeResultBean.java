/*
 * One class serves both payment result endpoints, and the whole result is the single int in
 * DataBean.
 */
package com.pelritec.readbook.bean;

/**
 * Response of api/recharge/result/wx and api/recharge/result/alipay; data.status 3 means paid.
 */
public class WXRechargeResultBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so a value missing from the response reads as 0, not as paid.
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
