/*
 * Read-only result holder: a status code, a message, and a DataBean of three ints (chapters,
 * points and last_stage) that default to 0 when absent.
 */
package com.pelritec.readbook.bean;

/**
 * Response of POST api/chapterPoints.
 */
public class chapterPointsPostBean {
    private int code;
    /**
     * Unlike chapterPointsGetBean, this response also carries msg.
     */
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
        private int chapters;
        private int points;
        private int last_stage;

        public int getChapters() {
            return chapters;
        }

        public int getPoints() {
            return points;
        }

        public int getLast_stage() {
            return last_stage;
        }
    }
}
