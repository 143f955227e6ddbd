/*
 * Carries only a status code and a message, with no data object; only code has a setter.
 */
package com.pelritec.readbook.bean;

/**
 * Response of api/provingNum (SMS verification code).
 */
public class YanZhengMaBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }
}
