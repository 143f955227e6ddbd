/*
 * Models the chapter response: a String code with its msg, and a DataBean giving the book, its
 * shelf value and a ChapterBean with the chapter number and its text. Because code is text, it has
 * to be compared with equals and not with ==.
 */
package com.pelritec.readbook.bean;

/**
 * Response of api/chapter. code is a String here ("1", "BOOKOFF", "0").
 */
public class BookContentServerBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int book_id;
        private String book_title;
        private String shelf;
        private ChapterBean chapter;

        public int getBook_id() {
            return book_id;
        }

        public String getBook_title() {
            return book_title;
        }

        public String getShelf() {
            return shelf;
        }

        public ChapterBean getChapter() {
            return chapter;
        }

        public static class ChapterBean {
            private int chapter;
            /**
             * Holds the full chapter text as received; no line splitting happens in this class.
             */
            private String content;

            public int getChapter() {
                return chapter;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
