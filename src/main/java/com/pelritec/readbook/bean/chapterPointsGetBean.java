/*
 * Keeps the status code and a DataBean holding one int points value; there are no setters, so the
 * deserializer fills it.
 */
package com.pelritec.readbook.bean;

/**
 * Response of GET api/chapterPoints.
 */
public class chapterPointsGetBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int points;

        public int getPoints() {
            return points;
        }
    }
}
