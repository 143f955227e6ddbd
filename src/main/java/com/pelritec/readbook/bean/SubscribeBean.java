/*
 * Holds one page of auto-purchase subscriptions: a status code and a DataBeanX wrapper with
 * current_page, last_page and entries holding only book_id and book_title. More pages exist while
 * current_page is below last_page, e.g. page 1 of 3 leaves two.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/subscribe/history (books with auto-purchase on).
 */
public class SubscribeBean {
    private int code;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Both page numbers are ints here, unlike the String current_page of SearchResultBean, so
         * they compare directly.
         */
        private int current_page;
        private int last_page;
        private List<DataBean> data;

        public int getCurrent_page() {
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

            public int getBook_id() {
                return book_id;
            }

            public String getBook_title() {
                return book_title;
            }
        }
    }
}
