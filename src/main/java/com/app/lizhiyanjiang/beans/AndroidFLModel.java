/*
 * Maps the wallpaper category response into nested beans with read-only getters; each CategoryBean
 * is one category with its id, display name and cover picture address.
 */
package com.app.lizhiyanjiang.beans;

import java.util.List;

/**
 * The wallpaper categories: {"res":{"category":[{"id","name","cover"}]}}; id is text, as it goes
 * through an Intent string extra.
 */
public class AndroidFLModel {
    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    /**
     * The "res" wrapper; the category array sits one level inside it.
     */
    public static class ResBean {
        private List<CategoryBean> category;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public static class CategoryBean {
            private String id;
            private String name;
            private String cover;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
