/*
 * Carries an exchange result as a numeric code, a message and a data string; all three are
 * read-only because the class defines no setters.
 */
package com.pelritec.readbook.bean;

/**
 * Response of api/exchange.
 */
public class ExchangeHaiDouBean {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
