/*
 * Carries a result code, a message and a target string. Only msg and target have setters, so a
 * caller can overwrite them after parsing while code stays as received.
 */
package com.pelritec.readbook.bean;

/**
 * Response of api/points and api/cash; target names the follow-up the page shows.
 */
public class CashBean {
    private int code;
    private String msg;
    private String target;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
