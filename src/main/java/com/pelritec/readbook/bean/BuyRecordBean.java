/*
 * Wraps a paged list of purchase records in three levels. The top level holds a code, the middle
 * level holds current and last page numbers, and each record holds book and chapter titles, buy
 * and pay types, a count, coin and coupon amounts and a creation time kept as text.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/purchase/history.
 */
public class BuyRecordBean {
    private int code;
    /**
     * The holder can't also be named DataBean, because Java forbids a member class from sharing an
     * enclosing class's name and this holder contains its own DataBean, hence the X.
     */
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
        private int current_page;
        /**
         * Together with current_page this bounds paging: when current_page equals last_page, no
         * further page exists.
         */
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
            private String book_title;
            private String chapter_title;
            private String buy_type;
            private String pay_type;
            private int num;
            private int coin;
            private int coupon;
            /**
             * Kept as a String, so it is shown or compared as text and never parsed as a date
             * here.
             */
            private String createtime;

            public String getBook_title() {
                return book_title;
            }

            public String getChapter_title() {
                return chapter_title;
            }

            public String getBuy_type() {
                return buy_type;
            }

            public String getPay_type() {
                return pay_type;
            }

            public int getNum() {
                return num;
            }

            public int getCoin() {
                return coin;
            }

            public int getCoupon() {
                return coupon;
            }

            public String getCreatetime() {
                return createtime;
            }
        }
    }
}
