/*
 * Holds a code and a list of friends, each with a name and a picture string. The list reads null
 * if it was never filled, so check it before iterating.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/friends.
 */
public class FriendBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String picture;

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }
    }
}
