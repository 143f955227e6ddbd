/*
 * Holds hot search words: key plus a DataBean wrapping the word list, so the words are reached
 * through getData().getData(); this reply has no code field.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/lookUp/hotWord; key is the default search hint.
 */
public class SearchHotBean {
    private String key;
    private DataBean data;

    public String getKey() {
        return key;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> data;

        public List<String> getData() {
            return data;
        }
    }
}
