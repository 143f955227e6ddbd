/*
 * Three-level category tree: DataBean entries hold SubsBeanX children, which in turn hold SubsBean
 * children and TagsBean tags. Every level carries cat_id and cat_name, so the same pair of getters
 * reads a node at any depth.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Response of api/category.
 */
public class BookCategoryInfo {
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
        private int cat_id;
        private String cat_name;
        /**
         * type is a string at the top level, while SubsBeanX carries a numeric type_id plus
         * type_name.
         */
        private String type;
        /**
         * A list that is never filled stays null, so check it before iterating.
         */
        private List<SubsBeanX> subs;

        public int getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getType() {
            return type;
        }

        public List<SubsBeanX> getSubs() {
            return subs;
        }

        public static class SubsBeanX {
            private int cat_id;
            private String cat_name;
            private int type_id;
            private String type_name;
            /**
             * icon and img are two separate image strings; the holder does not choose between
             * them.
             */
            private String icon;
            private String img;
            /**
             * The third level, SubsBean, ends the tree: it has only cat_id and cat_name and no
             * further subs.
             */
            private List<SubsBean> subs;
            /**
             * Tags sit beside the subcategories, at the second level only.
             */
            private List<TagsBean> tags;

            public int getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public int getType_id() {
                return type_id;
            }

            public String getType_name() {
                return type_name;
            }

            public String getIcon() {
                return icon;
            }

            public String getImg() {
                return img;
            }

            public List<SubsBean> getSubs() {
                return subs;
            }

            public List<TagsBean> getTags() {
                return tags;
            }

            public static class SubsBean {
                private int cat_id;
                private String cat_name;

                public int getCat_id() {
                    return cat_id;
                }

                public String getCat_name() {
                    return cat_name;
                }
            }

            public static class TagsBean {
                private int tag_id;
                private String tag_name;

                public int getTag_id() {
                    return tag_id;
                }

                public String getTag_name() {
                    return tag_name;
                }
            }
        }
    }
}
