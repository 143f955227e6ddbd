/*
 * Only getters are provided, so instances are filled by the deserializer and read afterwards. The
 * account fields sit in DataBean, and the phone, wx and qq binding flags sit one level deeper in
 * BindingBean.
 */
package com.pelritec.readbook.bean;

/**
 * Response of api/login and api/binding.
 */
public class UserInfoServerBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int user_id;
        private String account;
        private String phone;
        private String only_id;
        private String picture;
        /**
         * sex and createtime are raw Strings; UserInfoBean keeps sex as an int, so copying it
         * across needs parsing.
         */
        private String sex;
        private String createtime;
        private String enkey;
        /**
         * Stays null unless the response fills it, so check it before reading the three flags.
         */
        private BindingBean binding;

        public int getUser_id() {
            return user_id;
        }

        public String getAccount() {
            return account;
        }

        public String getPhone() {
            return phone;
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

        public String getCreatetime() {
            return createtime;
        }

        public String getEnkey() {
            return enkey;
        }

        public BindingBean getBinding() {
            return binding;
        }

        public static class BindingBean {
            private boolean phone;
            private boolean wx;
            private boolean qq;

            public boolean isPhone() {
                return phone;
            }

            public boolean isWx() {
                return wx;
            }

            public boolean isQq() {
                return qq;
            }
        }
    }
}
