/*
 * Holds a points account: the balance, today and total figures, an exchange string, and a paged
 * detail list. Each detail entry carries a description, a time and a points change as text. Data
 * nests response, account, detail page, entry, and each level must be non-null before the next is
 * read.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/points (points balance and detail pages).
 */
public class HaiDouBean {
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
         * points, today and total are ints, while each detail entry's points is a String, so
         * summing entries means parsing each one first.
         */
        private int points;
        private int today;
        private int total;
        /**
         * Kept as text, and nothing in this class parses it.
         */
        private String exchange;
        private DetailBean detail;

        public int getPoints() {
            return points;
        }

        public int getToday() {
            return today;
        }

        public int getTotal() {
            return total;
        }

        public String getExchange() {
            return exchange;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public static class DetailBean {
            private int current_page;
            /**
             * Paging stops when current_page reaches last_page; for example, current 2 and last 2
             * means there is no page 3.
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
                private String description;
                private String time;
                private String points;

                public String getDescription() {
                    return description;
                }

                public String getTime() {
                    return time;
                }

                public String getPoints() {
                    return points;
                }
            }
        }
    }
}
