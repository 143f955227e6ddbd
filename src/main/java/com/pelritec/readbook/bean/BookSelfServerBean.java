/*
 * Models the shelf response: code and msg, a paginated DataBeanX of shelf books plus recData, a
 * single TopBean, and a RecBean list. Every class, including the nested ones, implements
 * Serializable, because Java serialization writes the whole object graph and throws
 * NotSerializableException on the first reachable object whose class does not. The shared
 * AuthorBean at the end is the type used by DataBeanX.DataBean, RecDataBean and TopBean, while
 * RecBean.DataBean also has its own CategoryBean. No field has a setter, so values arrive only by
 * parsing or by deserializing the cache.
 */
package com.pelritec.readbook.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of api/shelf; page 1 is cached with FileUtil.saveObject in book_shelf_.txt.
 */
public class BookSelfServerBean implements Serializable {
    /**
     * code is an int here, unlike the String code of the chapter and detail responses.
     */
    private int code;
    private String msg;
    /**
     * None of data, top or rec has an initializer, so each is null until filled; check before use.
     */
    private DataBeanX data;
    private TopBean top;
    private RecBean rec;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public TopBean getTop() {
        return top;
    }

    public RecBean getRec() {
        return rec;
    }

    /**
     * All four paging values are ints, so they compare without parsing. For example, current_page
     * 2 with last_page 3 leaves one page after this one.
     */
    public static class DataBeanX implements Serializable {
        private int total;
        private int current_page;
        private int last_page;
        private int per_page;
        /**
         * Both lists are declared as List, so the concrete list instance must itself be
         * Serializable for the cache write to succeed.
         */
        private List<DataBean> data;
        private List<RecDataBean> recData;

        public int getTotal() {
            return total;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public int getPer_page() {
            return per_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public List<RecDataBean> getRecData() {
            return recData;
        }

        /**
         * One shelf book. Its author and chapter are nested objects, so reading the author name
         * goes through getAuthor() first, and that result may be null.
         */
        public static class DataBean implements Serializable {
            private int book_id;
            private String book_title;
            private int book_type;
            private String cover_img;
            private String serial_status;
            private String bk_abstract;
            private String book_content;
            private String tag;
            /**
             * last_chapter_time is text, not a number.
             */
            private String last_chapter_time;
            private AuthorBean author;
            private ChapterBean chapter;

            public int getBook_id() {
                return book_id;
            }

            public String getBook_title() {
                return book_title;
            }

            public int getBook_type() {
                return book_type;
            }

            public String getCover_img() {
                return cover_img;
            }

            public String getSerial_status() {
                return serial_status;
            }

            public String getBk_abstract() {
                return bk_abstract;
            }

            public String getBook_content() {
                return book_content;
            }

            public String getTag() {
                return tag;
            }

            public String getLast_chapter_time() {
                return last_chapter_time;
            }

            public AuthorBean getAuthor() {
                return author;
            }

            public ChapterBean getChapter() {
                return chapter;
            }

            /**
             * Holds two chapter id/title pairs, last_chapter_* and new_chapter_*, each with an int
             * id and a text title.
             */
            public static class ChapterBean implements Serializable {
                private int last_chapter_id;
                private String last_chapter_title;
                private int new_chapter_id;
                private String new_chapter_title;

                public int getLast_chapter_id() {
                    return last_chapter_id;
                }

                public String getLast_chapter_title() {
                    return last_chapter_title;
                }

                public int getNew_chapter_id() {
                    return new_chapter_id;
                }

                public String getNew_chapter_title() {
                    return new_chapter_title;
                }
            }
        }

        /**
         * Has the same core book fields as DataBean, without book_content, tag, last_chapter_time
         * and chapter.
         */
        public static class RecDataBean implements Serializable {
            private int book_id;
            private String book_title;
            private int book_type;
            private String cover_img;
            private String serial_status;
            private String bk_abstract;
            private AuthorBean author;

            public int getBook_id() {
                return book_id;
            }

            public String getBook_title() {
                return book_title;
            }

            public int getBook_type() {
                return book_type;
            }

            public String getCover_img() {
                return cover_img;
            }

            public String getSerial_status() {
                return serial_status;
            }

            public String getBk_abstract() {
                return bk_abstract;
            }

            public AuthorBean getAuthor() {
                return author;
            }
        }
    }

    /**
     * A single book object rather than a list, carrying rec_msg text alongside the usual book
     * fields.
     */
    public static class TopBean implements Serializable {
        private int book_id;
        private String book_title;
        private int book_type;
        private String cover_img;
        private String serial_status;
        private String bk_abstract;
        private String rec_msg;
        private AuthorBean author;

        public int getBook_id() {
            return book_id;
        }

        public String getBook_title() {
            return book_title;
        }

        public int getBook_type() {
            return book_type;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getSerial_status() {
            return serial_status;
        }

        public String getBk_abstract() {
            return bk_abstract;
        }

        public String getRec_msg() {
            return rec_msg;
        }

        public AuthorBean getAuthor() {
            return author;
        }
    }

    /**
     * Wraps its list in an object, so the books are reached through getRec().getData().
     */
    public static class RecBean implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private int book_id;
            private String book_title;
            private int book_type;
            private String cover_img;
            private String serial_status;
            private String bk_abstract;
            /**
             * score and count are text, so ordering by score needs parsing first.
             */
            private String score;
            private String count;
            private AuthorBean author;
            private CategoryBean category;

            public int getBook_id() {
                return book_id;
            }

            public String getBook_title() {
                return book_title;
            }

            public int getBook_type() {
                return book_type;
            }

            public String getCover_img() {
                return cover_img;
            }

            public String getSerial_status() {
                return serial_status;
            }

            public String getBk_abstract() {
                return bk_abstract;
            }

            public String getScore() {
                return score;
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

            public static class CategoryBean implements Serializable {
                private String cat_l2_name;

                public String getCat_l2_name() {
                    return cat_l2_name;
                }
            }
        }
    }

    /**
     * Three nested types here use this class, so changing it changes the author shape for all of
     * them.
     */
    public static class AuthorBean implements Serializable {
        private String author_name;

        public String getAuthor_name() {
            return author_name;
        }
    }
}
