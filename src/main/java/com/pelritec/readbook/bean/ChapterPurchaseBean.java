/*
 * Carries a purchase result. code and msg can be overwritten after parsing, while data has only a
 * getter and, as an int, reads 0 if never filled.
 */
package com.pelritec.readbook.bean;

/**
 * Response of api/chapter/purchase; data is the index of the last chapter bought.
 */
public class ChapterPurchaseBean {
    private int code;
    private String msg;
    private int data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getData() {
        return data;
    }
}
