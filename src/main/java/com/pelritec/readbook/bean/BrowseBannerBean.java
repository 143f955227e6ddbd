/*
 * Holds a parsed list of banners, each a numeric content id, a title and a cover image address.
 * Neither class has setters, so every field keeps whatever the parser wrote into it.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Ximalaya banner list, parsed with Gson by BrowseBannerCallback.
 */
public class BrowseBannerBean {
    /**
     * Stays null if the parsed input has no banners entry, so check it before iterating.
     */
    private List<BannersBean> banners;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public static class BannersBean {
        private long banner_content_id;
        private String banner_content_title;
        private String banner_cover_url;

        public long getBanner_content_id() {
            return banner_content_id;
        }

        public String getBanner_content_title() {
            return banner_content_title;
        }

        public String getBanner_cover_url() {
            return banner_cover_url;
        }
    }
}
