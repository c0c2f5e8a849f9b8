/*
 * Maps one page of landscape wallpapers; each DataBean holds only the picture address under url.
 */
package com.app.lizhiyanjiang.modle;

import java.util.List;

/**
 * One page of a landscape wallpaper category: {"data":[{"url"}]}.
 */
public class Android360Model {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
