/*
 * Holds the user response for caching and follows the same pattern as TaskBean: every nested class
 * is Serializable, and with no serialVersionUID declared, a change to the fields can stop an older
 * cached file from loading. Setters exist for the code, for replacing data as a whole, and for
 * points and read inside it; every other value is read-only after parsing.
 */
package com.pelritec.readbook.bean;

import java.io.Serializable;

/**
 * Response of api/user; cached with FileUtil.saveObject in user_.txt.
 */
public class UserBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int user_id;
        private String account;
        private String only_id;
        private String picture;
        /**
         * This is a String, whereas UserInfoBean stores sex as an int, so moving a value between
         * them needs a conversion.
         */
        private String sex;
        private String qq_nickname;
        private String wx_nickname;
        private int coin;
        private int coupon;
        private int points;
        private long read;
        /**
         * Kept as raw text; nothing here parses it as a date.
         */
        private String ad_free_end;
        private boolean sign_in;
        private boolean video_ad;
        /**
         * sign_in_points and video_points are Strings while points above is an int, so they need
         * parsing before any arithmetic.
         */
        private String sign_in_points;
        private String video_points;

        public int getUser_id() {
            return user_id;
        }

        public String getAccount() {
            return account;
        }

        public String getOnly_id() {
            return only_id;
        }

        public String getPicture() {
            return picture;
        }

        public String getSex() {
            return sex;
        }

        public String getQq_nickname() {
            return qq_nickname;
        }

        public String getWx_nickname() {
            return wx_nickname;
        }

        public int getCoin() {
            return coin;
        }

        public int getCoupon() {
            return coupon;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public long getRead() {
            return read;
        }

        public void setRead(long read) {
            this.read = read;
        }

        public String getAd_free_end() {
            return ad_free_end;
        }

        public boolean isSign_in() {
            return sign_in;
        }

        public boolean isVideo_ad() {
            return video_ad;
        }

        public String getSign_in_points() {
            return sign_in_points;
        }

        public String getVideo_points() {
            return video_points;
        }
    }
}
