/*
 * Holds one page of an album listing: two page counters and the albums on that page. Each album
 * carries its id, title, intro, large cover, track count, finished flag and an announcer holding
 * only a nickname, so values nest three levels deep: page, album, announcer.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Ximalaya operation/browse_column_content response (one page of albums).
 */
public class BrowseColumnBean {
    /**
     * Comparing current_page with total_page tells whether more pages remain; for example 3 and 3
     * means this page is the last one.
     */
    private int current_page;
    private int total_page;
    private List<ValuesBean> values;

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public static class ValuesBean {
        private long id;
        private String album_title;
        private String album_intro;
        private String cover_url_large;
        private long include_track_count;
        /**
         * An int flag rather than a boolean, so callers must compare it with a number instead of
         * testing it directly.
         */
        private int is_finished;
        /**
         * Reads null if the album had no announcer object, so getAnnouncer().getNickname() needs a
         * null check first.
         */
        private AnnouncerBean announcer;

        public long getId() {
            return id;
        }

        public String getAlbum_title() {
            return album_title;
        }

        public String getAlbum_intro() {
            return album_intro;
        }

        public String getCover_url_large() {
            return cover_url_large;
        }

        public long getInclude_track_count() {
            return include_track_count;
        }

        public int getIs_finished() {
            return is_finished;
        }

        public AnnouncerBean getAnnouncer() {
            return announcer;
        }

        public static class AnnouncerBean {
            private String nickname;

            public String getNickname() {
                return nickname;
            }
        }
    }
}
