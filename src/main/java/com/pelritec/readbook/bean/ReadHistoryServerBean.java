/*
 * Holds the server's reading history: a status code and one record per book with id, title, cover,
 * book_type, book_content, last chapter number and title, readtime, shelf and a nested author.
 * ReadHistoryBean(DataBean) turns a record into a local history entry, reading id, title, cover,
 * author, book_type, chapter and chapter_title.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/history.
 */
public class ReadHistoryServerBean {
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
        /**
         * An int here; ReadHistoryBean stores it as text in noteUrl.
         */
        private int book_id;
        private String book_title;
        private String cover_img;
        private int book_type;
        private String book_content;
        /**
         * Copied into ReadHistoryBean.durChapterId, not durChapter.
         */
        private int chapter;
        private String chapter_title;
        private String readtime;
        private String shelf;
        /**
         * May be null; ReadHistoryBean checks it before reading author_name.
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

        public int getBook_type() {
            return book_type;
        }

        public String getBook_content() {
            return book_content;
        }

        public int getChapter() {
            return chapter;
        }

        public String getChapter_title() {
            return chapter_title;
        }

        public String getReadtime() {
            return readtime;
        }

        public String getShelf() {
            return shelf;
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
