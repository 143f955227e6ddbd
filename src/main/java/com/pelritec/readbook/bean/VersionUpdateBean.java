/*
 * Unlike the other responses, the top level holds only data, with code and msg inside DataBean and
 * code typed as a String. Compare code with equals, not ==, since == on Strings tests identity.
 */
package com.pelritec.readbook.bean;

/**
 * Response of api/version/android.
 */
public class VersionUpdateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String code;
        private String msg;
        /**
         * Plain text; nothing here checks that it is well formed.
         */
        private String url;
        private String platform;
        private String channel_id;
        /**
         * flag is the only int and the only field without a setter, so it is set only by the
         * deserializer.
         */
        private int flag;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public int getFlag() {
            return flag;
        }
    }
}
