/*
 * Same shape as RankChannelBean, a code plus id/name pairs, but each pair names one rank inside a
 * channel; every member is read-only.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/rank/{id} (the ranks of one channel).
 */
public class RankName {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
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
