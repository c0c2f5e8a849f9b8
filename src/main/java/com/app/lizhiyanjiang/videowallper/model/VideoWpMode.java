/*
 * Holds the parsed live wallpaper category list. Its fields are filled only from the JSON keys of
 * the same names and read through getters. Any key missing from the reply reads back as null.
 */
package com.app.lizhiyanjiang.videowallper.model;

import java.util.List;

/**
 * The live wallpaper categories: {"data":{"list":[{"id","image","name"}]}}.
 */
public class VideoWpMode {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply has no list key, so callers check it before looping.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String image;
            private String name;

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }
        }
    }
}
