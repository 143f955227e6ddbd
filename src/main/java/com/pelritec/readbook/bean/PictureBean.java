/*
 * Holds a code and a list of avatar entries, each an int id with a path string. The list reads
 * null if never filled, so check it before iterating.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/user/picture (avatar choices).
 */
public class PictureBean {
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
        private String path;

        public int getId() {
            return id;
        }

        public String getPath() {
            return path;
        }
    }
}
