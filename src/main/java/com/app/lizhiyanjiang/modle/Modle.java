package com.app.lizhiyanjiang.modle;

import java.util.List;

/**
 * The home page: {"result":{"rollPictures":[{"title","description","pictureUrl","videoUrl"}]}}.
 */
public class Modle {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<RollPicturesBean> rollPictures;

        public List<RollPicturesBean> getRollPictures() {
            return rollPictures;
        }

        public static class RollPicturesBean {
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

        public static class CoursesBean {
        }
    }
}
