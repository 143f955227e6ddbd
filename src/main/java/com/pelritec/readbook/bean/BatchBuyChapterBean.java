/*
 * Reply holder with a list of purchase choices and one user record; only code can be set
 * afterwards.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/chapter/sellInfo: the batch-purchase choices and the user's balance.
 */
public class BatchBuyChapterBean {
    private int code;
    private List<DataBean> data;
    private UserBean user;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public UserBean getUser() {
        return user;
    }

    public static class DataBean {
        /**
         * num and price are ints, while discount is a string, so any arithmetic on it needs
         * parsing first.
         */
        private int num;
        private int price;
        private String discount;

        public int getNum() {
            return num;
        }

        public int getPrice() {
            return price;
        }

        public String getDiscount() {
            return discount;
        }
    }

    public static class UserBean {
        /**
         * coin and coupon are separate int balances, each 0 when never filled.
         */
        private int coin;
        private int coupon;

        public int getCoin() {
            return coin;
        }

        public int getCoupon() {
            return coupon;
        }
    }
}
