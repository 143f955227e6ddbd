/*
 * Holds a search reply in two parallel pages: data with the matching books and recommend with
 * suggested books, each page having current_page, last_page and a list. Entries in both carry
 * book_id, book_title, cover_img, serial_status and a nested author, but they are separate classes
 * (DataBean and DataBeanXX, each with its own AuthorBean), so code handling one list cannot take
 * the other's type. Only code has a setter.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/booksearch: the matches plus recommendations when nothing matches.
 */
public class SearchResultBean {
    private int code;
    private DataBeanX data;
    /**
     * recommend sits beside data, not inside it; each is a separate reference that may be null on
     * its own.
     */
    private RecommendBean recommend;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBeanX getData() {
        return data;
    }

    public RecommendBean getRecommend() {
        return recommend;
    }

    public static class DataBeanX {
        /**
         * current_page is a String here while last_page is an int, so comparing them needs a parse
         * first, e.g. "2" becomes 2; Integer.parseInt throws on null or non-numeric text.
         */
        private String current_page;
        private int last_page;
        private List<DataBean> data;

        public String getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int book_id;
            private String book_title;
            private String cover_img;
            private String serial_status;
            /**
             * May be null; check it before calling getAuthor_name().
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

    public static class RecommendBean {
        /**
         * Same String/int mix as in DataBeanX: parse current_page before comparing it with
         * last_page.
         */
        private String current_page;
        private int last_page;
        private List<DataBeanXX> data;

        public String getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public List<DataBeanXX> getData() {
            return data;
        }

        public static class DataBeanXX {
            private int book_id;
            private String book_title;
            private String cover_img;
            private String serial_status;
            /**
             * Of type RecommendBean.DataBeanXX.AuthorBean, not the AuthorBean of
             * DataBeanX.DataBean, although both hold only author_name.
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
}
