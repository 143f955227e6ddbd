/*
 * Holds code, data and trade_num; only code has a setter, so the other two come from the reply
 * alone.
 */
package com.pelritec.readbook.bean;

/**
 * Response of api/recharge/alipay; data is the order string handed to the Alipay SDK.
 */
public class AlipayRechargeBean {
    private int code;
    private String data;
    private String trade_num;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public String getTrade_num() {
        return trade_num;
    }
}
