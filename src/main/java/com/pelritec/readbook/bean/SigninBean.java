/*
 * Sign-in reply: code, msg, data and days, all read-only after parsing.
 */
package com.pelritec.readbook.bean;

/**
 * Response of api/signin; data is the points awarded and days the sign-in streak.
 */
public class SigninBean {
    private int code;
    private String msg;
    /**
     * Both counts are ints, so each is 0 when never assigned.
     */
    private int data;
    private int days;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }

    public int getDays() {
        return days;
    }
}
