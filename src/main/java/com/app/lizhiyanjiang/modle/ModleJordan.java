/*
 * Maps a list response whose items each carry a title, a description, a picture address and a
 * video or page address.
 */
package com.app.lizhiyanjiang.modle;

import java.util.List;

/**
 * A list of talks or links: {"result":{"aa":[{"title","description","pictureUrl","videoUrl"}]}}.
 * MnModle is the same shape under another name and extends this class.
 */
public class ModleJordan {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<AaBean> aa;

        public List<AaBean> getAa() {
            return aa;
        }

        /**
         * Also the item type of Modle's roll pictures and of MnModle, so renaming a field here
         * changes all three response shapes.
         */
        public static class AaBean {
            private String title;
            private String description;
            private String pictureUrl;
            private String videoUrl;

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }
        }
    }
}
