/*
 * Holds one page of books for a tag: code, msg and a DataBeanX wrapper with current_page,
 * last_page and the books. Each book brings id, title, bk_abstract, cover, count as text and two
 * nested objects, author and category, the latter carrying only cat_l2_name.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/tag/books. code is a String here.
 */
public class TagBooksBean {
    /**
     * Since code is a String, a status check compares text with equals, not ==; an int comparison
     * like in the other beans does not compile here.
     */
    private String code;
    private String msg;
    private DataBeanX data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Both ints, so more pages exist while current_page is below last_page, e.g. 3 of 3 is the
         * last.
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
            private String bk_abstract;
            private String cover_img;
            /**
             * count is text, so any numeric use needs parsing first, which throws on null or
             * non-numeric values.
             */
            private String count;
            /**
             * author and category may each be null; check them before reading author_name or
             * cat_l2_name.
             */
            private AuthorBean author;
            private CategoryBean category;

            public int getBook_id() {
                return book_id;
            }

            public String getBook_title() {
                return book_title;
            }

            public String getBk_abstract() {
                return bk_abstract;
            }

            public String getCover_img() {
                return cover_img;
            }

            public String getCount() {
                return count;
            }

            public AuthorBean getAuthor() {
                return author;
            }

            public CategoryBean getCategory() {
                return category;
            }

            public static class AuthorBean {
                private String author_name;

                public String getAuthor_name() {
                    return author_name;
                }
            }

            public static class CategoryBean {
                private String cat_l2_name;

                public String getCat_l2_name() {
                    return cat_l2_name;
                }
            }
        }
    }
}
