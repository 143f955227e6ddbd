/*
 * Holds a code and a list of book cards. Each card has an int id, a title, a cover, a serial
 * status, counts as text, a video string, and a category that holds only a level-one name.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/lastpage (books recommended after the last chapter).
 */
public class LastPageBean {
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
        private String serial_status;
        /**
         * count and shelf_count are text, so formatting them as numbers or comparing them requires
         * parsing.
         */
        private String count;
        private String shelf_count;
        private String video;
        /**
         * Reads null if never filled, so getCategory().getCat_l1_name() needs a guard.
         */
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

        public String getSerial_status() {
            return serial_status;
        }

        public String getCount() {
            return count;
        }

        public String getShelf_count() {
            return shelf_count;
        }

        public String getVideo() {
            return video;
        }

        public CategoryBean getCategory() {
            return category;
        }

        public static class CategoryBean {
            private String cat_l1_name;

            public String getCat_l1_name() {
                return cat_l1_name;
            }
        }
    }
}
