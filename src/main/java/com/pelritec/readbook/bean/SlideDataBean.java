/*
 * Holds slideshow entries: a status code and, per slide, its aid, url, src, type, bookId, name and
 * target. Only aid, url and src have getters; src, type, bookId, name and target have setters,
 * which is how locally built entries are filled.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/slideshow/{position}; entries are also built locally from audio banners.
 */
public class SlideDataBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * aid and url have no setters, so locally built entries keep 0 and null for them.
         */
        private int aid;
        private String url;
        private String src;
        private String type;
        /**
         * bookId is a String here, unlike the int book_id of the book beans, so it needs no
         * conversion to text.
         */
        private String bookId;
        private String name;
        private String target;

        public int getAid() {
            return aid;
        }

        public String getUrl() {
            return url;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTarget(String target) {
            this.target = target;
        }
    }
}
