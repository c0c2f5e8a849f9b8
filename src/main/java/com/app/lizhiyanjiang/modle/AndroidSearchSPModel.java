/*
 * Maps a page of portrait wallpapers, with two addresses per picture inside the vertical list
 * under res.
 */
package com.app.lizhiyanjiang.modle;

import java.util.List;

/**
 * A page of portrait wallpapers: {"res":{"vertical":[{"thumb","wp"}]}}; thumb is the small picture,
 * wp the full one. AndroidBZModel is the same shape under another name and extends this class.
 */
public class AndroidSearchSPModel {
    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        private List<VerticalBean> vertical;

        public List<VerticalBean> getVertical() {
            return vertical;
        }

        /**
         * Renaming a field here also changes the shape AndroidBZModel reads, since that class
         * extends this one.
         */
        public static class VerticalBean {
            private String thumb;
            private String wp;

            public String getThumb() {
                return thumb;
            }

            public String getWp() {
                return wp;
            }
        }
    }
}
