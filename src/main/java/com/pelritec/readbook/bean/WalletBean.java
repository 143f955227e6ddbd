/*
 * Read-only wallet response: the DataBean carries the int totals points, today and total, a rule
 * text, and a list of withdraw options that each carry their own id, amount and texts.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/wallet.
 */
public class WalletBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int points;
        private int today;
        private int total;
        private String rule;
        private List<WithdrawBean> withdraw;

        public int getPoints() {
            return points;
        }

        public int getToday() {
            return today;
        }

        public int getTotal() {
            return total;
        }

        public String getRule() {
            return rule;
        }

        public List<WithdrawBean> getWithdraw() {
            return withdraw;
        }

        /**
         * Not the same type as TreasureBean.DataBean.WithdrawBean despite the shared simple name;
         * this one adds points, content and msg.
         */
        public static class WithdrawBean {
            private String id;
            private int amount;
            /**
             * points is a String here while amount is an int, so numeric use needs parsing.
             */
            private String points;
            private String content;
            private String msg;

            public String getId() {
                return id;
            }

            public int getAmount() {
                return amount;
            }

            public String getPoints() {
                return points;
            }

            public String getContent() {
                return content;
            }

            public String getMsg() {
                return msg;
            }
        }
    }
}
