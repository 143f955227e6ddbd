/*
 * Read-only holder with no setters: the status code, then a DataBean carrying a single cash object
 * and a list of withdraw options.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/treasure: withdraw options and the pending cash notice.
 */
public class TreasureBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CashBean cash;
        private List<WithdrawBean> withdraw;

        public CashBean getCash() {
            return cash;
        }

        public List<WithdrawBean> getWithdraw() {
            return withdraw;
        }

        /**
         * Shares its simple name with WalletBean.DataBean.WithdrawBean but holds only id and an
         * int amount, so the two types are not interchangeable.
         */
        public static class WithdrawBean {
            private String id;
            private int amount;

            public String getId() {
                return id;
            }

            public int getAmount() {
                return amount;
            }
        }
    }
}
