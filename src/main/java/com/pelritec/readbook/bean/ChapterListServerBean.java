/*
 * Holds a catalog response: a code, a message and a list of chapter rows. Each row has a chapter
 * number, title, type, volume number, pay status and price. setData lets the list be replaced
 * after parsing.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/catalog.
 */
public class ChapterListServerBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int here, while ChapterListBean keeps the chapter number as text in durChapterUrl, so
         * moving between the two needs String.valueOf or parsing.
         */
        private int chapter;
        private String title;
        private String type;
        private int volume;
        /**
         * pay_status and price are text, so any test against them compares strings.
         */
        private String pay_status;
        private String price;

        public int getChapter() {
            return chapter;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public int getVolume() {
            return volume;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getPrice() {
            return price;
        }
    }
}
