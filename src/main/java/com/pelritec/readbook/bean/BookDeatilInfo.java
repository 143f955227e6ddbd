/*
 * Models the book detail response: a String code and msg around one DataBean holding the book
 * fields plus nested author, category, latest chapter, rank, recommendation list and tag list. No
 * shown code assigns the nested fields, so they are set only when the response is parsed. shelf
 * and rec are the only fields with setters, so they are the two values code can change on a parsed
 * instance.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/book (book detail). code is a String here ("1" on success).
 */
public class BookDeatilInfo {
    /**
     * code is text here, unlike the int code of BookCategoryResultBean and BookSelfServerBean, so
     * a success check compares it with "1" using equals.
     */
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
        /**
         * book_type is an int here but BookShelfBean.bookType is a String, so copying between them
         * needs a conversion such as String.valueOf.
         */
        private int book_type;
        private String cover_img;
        private String bk_abstract;
        private String book_content;
        private String serial_status;
        /**
         * count, recommend and serial_status are kept as strings, so any numeric use needs parsing
         * first.
         */
        private String count;
        private String recommend;
        private String cp_code;
        private String cp_notice;
        private String video;
        private int auto_buy;
        private int shelf_rec_id;
        /**
         * shelf is text and the one scalar that can be changed after parsing, through setShelf.
         */
        private String shelf;
        private AuthorBean author;
        private CategoryBean category;
        private ChapterBean chapter;
        private RankBean rank;
        /**
         * Neither list has an initializer, so both are null until they are filled; check before
         * iterating.
         */
        private List<RecBean> rec;
        private List<TagsBean> tags;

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

        public String getBk_abstract() {
            return bk_abstract;
        }

        public String getBook_content() {
            return book_content;
        }

        public String getSerial_status() {
            return serial_status;
        }

        public String getCount() {
            return count;
        }

        public String getRecommend() {
            return recommend;
        }

        public String getCp_code() {
            return cp_code;
        }

        public String getCp_notice() {
            return cp_notice;
        }

        public String getVideo() {
            return video;
        }

        public int getAuto_buy() {
            return auto_buy;
        }

        public int getShelf_rec_id() {
            return shelf_rec_id;
        }

        public String getShelf() {
            return shelf;
        }

        public void setShelf(String shelf) {
            this.shelf = shelf;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        public CategoryBean getCategory() {
            return category;
        }

        public ChapterBean getChapter() {
            return chapter;
        }

        public RankBean getRank() {
            return rank;
        }

        public List<RecBean> getRec() {
            return rec;
        }

        /**
         * Replaces the whole list reference; the previous list object is left as it was.
         */
        public void setRec(List<RecBean> rec) {
            this.rec = rec;
        }

        public List<TagsBean> getTags() {
            return tags;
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

        /**
         * The chapter id is an int, but the title and the add time are left as unparsed text.
         */
        public static class ChapterBean {
            private int last_chapter_id;
            private String new_chapter_title;
            private String chapter_add_time;

            public int getLast_chapter_id() {
                return last_chapter_id;
            }

            public String getNew_chapter_title() {
                return new_chapter_title;
            }

            public String getChapter_add_time() {
                return chapter_add_time;
            }
        }

        /**
         * rank_sort is an int, so ranks can be ordered directly without parsing.
         */
        public static class RankBean {
            private int rank_id;
            private int rank_cat_id;
            private String rank_name;
            private int rank_sort;

            public int getRank_id() {
                return rank_id;
            }

            public int getRank_cat_id() {
                return rank_cat_id;
            }

            public String getRank_name() {
                return rank_name;
            }

            public int getRank_sort() {
                return rank_sort;
            }
        }

        public static class RecBean {
            private int book_id;
            private String book_title;
            private String cover_img;

            public int getBook_id() {
                return book_id;
            }

            public String getBook_title() {
                return book_title;
            }

            public String getCover_img() {
                return cover_img;
            }
        }

        /**
         * One tag, with its own id plus cat_id and type_id values.
         */
        public static class TagsBean {
            private int id;
            private String name;
            private int cat_id;
            private int type_id;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getCat_id() {
                return cat_id;
            }

            public int getType_id() {
                return type_id;
            }
        }
    }
}
