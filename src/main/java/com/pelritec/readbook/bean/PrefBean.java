/*
 * The category id arrives as a String, so any numeric use needs parsing first.
 */
package com.pelritec.readbook.bean;

/**
 * Response of GET /api/user/pref; data is the preferred category id.
 */
public class PrefBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
