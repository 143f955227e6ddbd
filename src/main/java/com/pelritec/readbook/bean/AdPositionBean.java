/*
 * Nested holder for the config reply: a feature ConfigBean and a PositionsBean of reader ad slots.
 * Every class in the tree implements Serializable, because Java serialization of the cached object
 * fails on the first member that does not.
 */
package com.pelritec.readbook.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of api/config (AdApi.getAdConfig); cached with FileUtil.saveObject in ad_pos_l.txt.
 */
public class AdPositionBean implements Serializable {
    /**
     * With no serialVersionUID declared, Java computes one from the class shape, so adding or
     * removing fields in any class here can make a file cached before the change fail to load.
     */
    private int code;
    private String cdn;
    private ConfigBean config;
    private PositionsBean positions;

    public int getCode() {
        return code;
    }

    public String getCdn() {
        return cdn;
    }

    public ConfigBean getConfig() {
        return config;
    }

    /**
     * setConfig lets the feature config be swapped without replacing the position data.
     */
    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public PositionsBean getPositions() {
        return positions;
    }

    /**
     * All its values are strings, points and chapterPoints included, so callers parse any number
     * themselves.
     */
    public static class ConfigBean implements Serializable {
        private String points;
        private String chapterPoints;
        private String lottery;
        private String inviteCode;
        private String xmlyAlbums;

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getChapterPoints() {
            return chapterPoints;
        }

        public void setChapterPoints(String chapterPoints) {
            this.chapterPoints = chapterPoints;
        }

        public String getLottery() {
            return lottery;
        }

        public void setLottery(String lottery) {
            this.lottery = lottery;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getXmlyAlbums() {
            return xmlyAlbums;
        }
    }

    /**
     * Groups ad slots by screen; only the reader is modelled.
     */
    public static class PositionsBean implements Serializable {
        private ReaderBean reader;

        public ReaderBean getReader() {
            return reader;
        }

        public static class ReaderBean implements Serializable {
            /**
             * Three lists for the bottom, middle and end slots; each one stays null, not empty,
             * when it is not filled.
             */
            private List<BottomBean> bottom;
            private List<MiddleBean> middle;
            private List<EndBean> end;

            public List<BottomBean> getBottom() {
                return bottom;
            }

            public List<MiddleBean> getMiddle() {
                return middle;
            }

            public List<EndBean> getEnd() {
                return end;
            }

            /**
             * Bottom, Middle and End share type and reader_bottom_status; only MiddleBean adds
             * ad_interval.
             */
            public static class BottomBean implements Serializable {
                private String type;
                private String reader_bottom_status;

                public String getType() {
                    return type;
                }

                public String getReader_bottom_status() {
                    return reader_bottom_status;
                }
            }

            public static class MiddleBean implements Serializable {
                private String type;
                private String reader_bottom_status;
                /**
                 * This is an int, so a missing value reads as 0.
                 */
                private int ad_interval;

                public String getType() {
                    return type;
                }

                public String getReader_bottom_status() {
                    return reader_bottom_status;
                }

                public int getAd_interval() {
                    return ad_interval;
                }
            }

            public static class EndBean implements Serializable {
                private String type;
                private String reader_bottom_status;

                public String getType() {
                    return type;
                }

                public String getReader_bottom_status() {
                    return reader_bottom_status;
                }
            }
        }
    }
}
