/*
 * Returns the status code plus a DataBean whose prepay_id and trade_num are both kept as Strings;
 * only code has a setter.
 */
package com.pelritec.readbook.bean;

/**
 * Response of api/recharge/wx.
 */
public class WXRechargeBean {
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

    /**
     * DataBean has no setters, so both values come only from the deserializer.
     */
    public static class DataBean {
        private String prepay_id;
        private String trade_num;

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getTrade_num() {
            return trade_num;
        }
    }
}
