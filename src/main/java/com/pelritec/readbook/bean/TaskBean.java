/*
 * Models the task response as a tree that callers walk from the top down: TaskBean holds a status
 * code and message, its DataBean holds account totals plus three lists of task rows, and each
 * daily row carries its own list of award rules. Every class in the tree implements Serializable
 * because Java serialization writes the whole object graph, and a single nested type without it
 * would make saving throw NotSerializableException. No serialVersionUID is declared, so the JVM
 * derives one from the class shape. Adding, removing or renaming a field can make an already
 * cached file fail to load.
 */
package com.pelritec.readbook.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of api/task; cached with FileUtil.saveObject in task_.txt.
 */
public class TaskBean implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Payload of the response. Only points and read have setters, so these two totals are the only
     * values callers can change on a parsed instance before it is saved again.
     */
    public static class DataBean implements Serializable {
        private int points;
        /**
         * Held as a long, unlike the int points beside it, so values past the int range are not
         * truncated.
         */
        private long read;
        private boolean login;
        private boolean sign_ft;
        private String sign_ft_text;
        private int sign_in_days;
        private String turn_item_link;
        /**
         * Nothing in this class assigns the three lists, so each stays null unless the
         * deserializer fills it; check for null before iterating.
         */
        private List<DailyBean> daily;
        private List<NewcomerBean> newcomer;
        private List<SignInBean> signIn;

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

        public boolean isLogin() {
            return login;
        }

        public boolean isSign_ft() {
            return sign_ft;
        }

        public String getSign_ft_text() {
            return sign_ft_text;
        }

        public int getSign_in_days() {
            return sign_in_days;
        }

        public String getTurn_item_link() {
            return turn_item_link;
        }

        public List<DailyBean> getDaily() {
            return daily;
        }

        public List<NewcomerBean> getNewcomer() {
            return newcomer;
        }

        public List<SignInBean> getSignIn() {
            return signIn;
        }

        public static class DailyBean implements Serializable {
            private String type;
            private String name;
            private String content;
            private int points;
            private int num;
            private int achived_num;
            /**
             * Only daily rows carry award rules; NewcomerBean has the same six scalar fields but
             * no such list.
             */
            private List<AwardRuleBean> award_rule;

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public int getPoints() {
                return points;
            }

            public int getNum() {
                return num;
            }

            public int getAchived_num() {
                return achived_num;
            }

            public List<AwardRuleBean> getAward_rule() {
                return award_rule;
            }

            public static class AwardRuleBean implements Serializable {
                private String award_time;
                /**
                 * This is a String, while every other points field in this tree is an int, so
                 * callers that add it up must parse it and handle text that is not a number.
                 */
                private String points;
                private boolean achived;

                public String getAward_time() {
                    return award_time;
                }

                public String getPoints() {
                    return points;
                }

                public boolean isAchived() {
                    return achived;
                }
            }
        }

        public static class NewcomerBean implements Serializable {
            private String type;
            private String name;
            private String content;
            private int points;
            private int num;
            private int achived_num;

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public int getPoints() {
                return points;
            }

            public int getNum() {
                return num;
            }

            public int getAchived_num() {
                return achived_num;
            }
        }

        public static class SignInBean implements Serializable {
            private int day;
            private int points;
            private boolean continuous;

            public int getDay() {
                return day;
            }

            public int getPoints() {
                return points;
            }

            public boolean isContinuous() {
                return continuous;
            }
        }
    }
}
