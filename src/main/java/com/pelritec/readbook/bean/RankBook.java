/*
 * Holds one ranking list from the server: a status code plus book entries, each with id, title,
 * cover, heatrate, serial_status and a nested author. Only getters are defined, so every value
 * comes from the parsed response and nothing in this class changes it afterwards.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/rankBook/{id}.
 */
public class RankBook {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int book_id;
        private String book_title;
        private String cover_img;
        private String heatrate;
        private String serial_status;
        /**
         * Stays null when nothing assigns it, so callers should check getAuthor() before reading
         * getAuthor_name().
         */
        private AuthorBean author;

        public int getBook_id() {
            return book_id;
        }

        public String getBook_title() {
            return book_title;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getHeatrate() {
            return heatrate;
        }

        public String getSerial_status() {
            return serial_status;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        public static class AuthorBean {
            private String author_name;

            public String getAuthor_name() {
                return author_name;
            }
        }
    }
}
