/*
 * Flat response of three Strings; data is the value itself rather than a nested object, and code
 * must be compared with equals.
 */
package com.pelritec.readbook.bean;

/**
 * Response of api/xmkanshu; data is the page URL. code is a String here.
 */
public class XMBean {
    private String code;
    private String msg;
    private String data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
