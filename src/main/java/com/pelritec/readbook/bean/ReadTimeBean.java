/*
 * Reply to a reading-time report: code and data (points earned), plus points, readTask and
 * duration, all ints and read-only.
 */
package com.pelritec.readbook.bean;

/**
 * Response of api/read; data is the points earned by the reported time.
 */
public class ReadTimeBean {
    private int code;
    private int data;
    /**
     * Separate from data; any of these ints stays 0 when never assigned.
     */
    private int points;
    private int readTask;
    private int duration;

    public int getCode() {
        return code;
    }

    public int getData() {
        return data;
    }

    public int getPoints() {
        return points;
    }

    public int getReadTask() {
        return readTask;
    }

    public int getDuration() {
        return duration;
    }
}
