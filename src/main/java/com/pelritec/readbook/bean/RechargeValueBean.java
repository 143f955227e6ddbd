/*
 * Lists the recharge packages on offer: a status code and, per package, its id, cash, coin, coupon
 * and selected, all ints. Only code can be set; the package entries are read-only.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/recharge/list (recharge packages).
 */
public class RechargeValueBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int cash;
        private int coin;
        private int coupon;
        /**
         * An int rather than a boolean; no values for it are checked in this class.
         */
        private int selected;

        public int getId() {
            return id;
        }

        public int getCash() {
            return cash;
        }

        public int getCoin() {
            return coin;
        }

        public int getCoupon() {
            return coupon;
        }

        public int getSelected() {
            return selected;
        }
    }
}
