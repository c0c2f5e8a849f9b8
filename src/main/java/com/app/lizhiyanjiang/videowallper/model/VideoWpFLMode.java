/*
 * Holds a parsed page of live wallpapers. The private fields are filled from the JSON keys of the
 * same names, because there are no setters. A key that is missing leaves its getter returning
 * null, so callers check data and list before using them. The nested classes are static, so the
 * subclasses parse the same shape.
 */
package com.app.lizhiyanjiang.videowallper.model;

import java.util.List;

/**
 * A page of live wallpapers:
 * {"data":{"list":[{"movUrl","smallUrl","tags":["tag", ...],"authorAvatar","authorId"}]}}.
 * VideoSearchModel1 and VideoZuiXinModel are the same shape under other names and extend this class.
 */
public class VideoWpFLMode {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply has no list key; callers treat that as zero items.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String movUrl;
            private String smallUrl;
            /**
             * Each entry holds one tag as a plain string; with no tags key this is null, not an
             * empty list.
             */
            private List<String> tags;
            private String authorAvatar;
            private String authorId;

            public String getMovUrl() {
                return movUrl;
            }

            public String getSmallUrl() {
                return smallUrl;
            }

            public List<String> getTags() {
                return tags;
            }

            public String getAuthorAvatar() {
                return authorAvatar;
            }

            public String getAuthorId() {
                return authorId;
            }
        }
    }
}
