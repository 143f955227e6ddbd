/*
 * Read-only holder; a field that is never filled stays 0 for ints and null for objects.
 */
package com.pelritec.readbook.bean;

/**
 * Response of api/ad (AdApi.postAdRequest).
 */
public class AdBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int adFree;
        private String points;

        public int getAdFree() {
            return adFree;
        }

        public String getPoints() {
            return points;
        }
    }
}
