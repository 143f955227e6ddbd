/*
 * Carries the invite result as code, msg and an award string, all read-only since the class
 * defines only getters.
 */
package com.pelritec.readbook.bean;

/**
 * Response of api/inviteCode.
 */
public class InviteCodeBean {
    private int code;
    private String msg;
    private String award;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getAward() {
        return award;
    }
}
