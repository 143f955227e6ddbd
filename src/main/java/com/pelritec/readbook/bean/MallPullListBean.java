/*
 * Holds one paged pull list: a code, a mall name, and a page holder with total, current and last
 * page numbers. Each book entry has an id, title, cover, abstract, count, score, an author with a
 * name and a category with a level-two name. The entry resembles MallBookBean's but has score
 * instead of recommend, and the two are distinct types that can't be passed for one another.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/pulllist.
 */
public class MallPullListBean {
    private int code;
    private String mall_name;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMall_name() {
        return mall_name;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int total;
        private int current_page;
        /**
         * Paging ends when current_page equals last_page; for example, 4 and 4 means no further
         * request is needed.
         */
        private int last_page;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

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
            private String cover_img;
            private String bk_abstract;
            private String count;
            /**
             * Score is text, and ordering it as a string puts "10" before "9", so parse it before
             * ranking.
             */
            private String score;
            /**
             * author and category read null if never filled; guard them before reading the names
             * inside.
             */
            private AuthorBean author;
            private CategoryBean category;

            public int getBook_id() {
                return book_id;
            }

            public String getBook_title() {
                return book_title;
            }

            public String getCover_img() {
                return cover_img;
            }

            public String getBk_abstract() {
                return bk_abstract;
            }

            public String getCount() {
                return count;
            }

            public String getScore() {
                return score;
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
