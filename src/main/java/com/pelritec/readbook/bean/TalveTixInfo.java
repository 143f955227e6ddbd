/*
 * Holds a mall page as a list of sections; each section has mall_id, mall_name, mall_type, sort, a
 * books list and a ranks list, and each rank lists its own books. Every class in the tree
 * implements Serializable, because Java serialization writes the whole object graph and fails with
 * NotSerializableException on the first nested object that does not. Sections and section books
 * have setters so cached or locally built data can be edited; ranks and rank books are read-only.
 */
package com.pelritec.readbook.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of api/mall/{mallid}; cached with FileUtil.saveObject in book_mall_<id>.txt.
 */
public class TalveTixInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
     * removing or retyping a field changes it, and objects saved before the change then fail to
     * load with InvalidClassException.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Implements Serializable itself, since a static nested class does not inherit that from its
     * enclosing class.
     */
    public static class DataBean implements Serializable {
        private int mall_id;
        private String mall_name;
        private String mall_type;
        /**
         * Stored as given; this class never reorders sections by it.
         */
        private int sort;
        private List<BooksBean> books;
        /**
         * ranks has no setter, so only parsing or deserialization fills it; otherwise it stays
         * null.
         */
        private List<RanksBean> ranks;

        public int getMall_id() {
            return mall_id;
        }

        public String getMall_name() {
            return mall_name;
        }

        public void setMall_name(String mall_name) {
            this.mall_name = mall_name;
        }

        public String getMall_type() {
            return mall_type;
        }

        public void setMall_type(String mall_type) {
            this.mall_type = mall_type;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public List<BooksBean> getBooks() {
            return books;
        }

        public void setBooks(List<BooksBean> books) {
            this.books = books;
        }

        public List<RanksBean> getRanks() {
            return ranks;
        }

        public static class BooksBean implements Serializable {
            private int book_id;
            private String book_title;
            private String cover_img;
            private String bk_abstract;
            private String count;
            private String score;
            /**
             * video can be read but not set, so locally built books keep it null.
             */
            private String video;
            private AuthorBean author;
            private CategoryBean category;

            public int getBook_id() {
                return book_id;
            }

            public void setBook_id(int book_id) {
                this.book_id = book_id;
            }

            public String getBook_title() {
                return book_title;
            }

            public void setBook_title(String book_title) {
                this.book_title = book_title;
            }

            public String getCover_img() {
                return cover_img;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public String getBk_abstract() {
                return bk_abstract;
            }

            public void setBk_abstract(String bk_abstract) {
                this.bk_abstract = bk_abstract;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getVideo() {
                return video;
            }

            public AuthorBean getAuthor() {
                return author;
            }

            public void setAuthor(AuthorBean author) {
                this.author = author;
            }

            public CategoryBean getCategory() {
                return category;
            }

            public void setCategory(CategoryBean category) {
                this.category = category;
            }

            /**
             * Needs Serializable too, because BooksBean and BooksBeanX hold these objects and
             * serialization writes them along.
             */
            public static class AuthorBean implements Serializable {
                private String author_name;

                public String getAuthor_name() {
                    return author_name;
                }

                public void setAuthor_name(String author_name) {
                    this.author_name = author_name;
                }
            }

            public static class CategoryBean implements Serializable {
                private String cat_l2_name;

                public String getCat_l2_name() {
                    return cat_l2_name;
                }

                public void setCat_l2_name(String cat_l2_name) {
                    this.cat_l2_name = cat_l2_name;
                }
            }
        }

        /**
         * Each rank carries rank_id, rank_cat_id, rank_name and its own book list, all set only by
         * parsing or deserialization.
         */
        public static class RanksBean implements Serializable {
            private int rank_id;
            private int rank_cat_id;
            private String rank_name;
            private List<BooksBeanX> books;

            public int getRank_id() {
                return rank_id;
            }

            public int getRank_cat_id() {
                return rank_cat_id;
            }

            public String getRank_name() {
                return rank_name;
            }

            public List<BooksBeanX> getBooks() {
                return books;
            }

            /**
             * Reuses BooksBean.AuthorBean and BooksBean.CategoryBean instead of its own nested
             * types, so author and category objects have the same type in section books and rank
             * books.
             */
            public static class BooksBeanX implements Serializable {
                private int book_id;
                private String book_title;
                private String cover_img;
                /**
                 * heatrate appears only on rank books; section books carry bk_abstract, count and
                 * score instead.
                 */
                private String heatrate;
                private String video;
                private BooksBean.AuthorBean author;
                private BooksBean.CategoryBean category;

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

                public String getVideo() {
                    return video;
                }

                public BooksBean.AuthorBean getAuthor() {
                    return author;
                }

                public BooksBean.CategoryBean getCategory() {
                    return category;
                }
            }
        }
    }
}
