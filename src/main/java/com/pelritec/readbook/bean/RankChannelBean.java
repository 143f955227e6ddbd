/*
 * Carries the channel list for rankings: a status code and one id/name pair per channel. Only code
 * has a setter; the list and its entries are read-only once parsed.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/rank/channel.
 */
public class RankChannelBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
