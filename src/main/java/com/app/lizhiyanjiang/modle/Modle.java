/*
 * Maps the home page response to its roll pictures; each RollPicturesBean is read exactly like a
 * talk of ModleJordan.
 */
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

        /** The same four fields as a talk of ModleJordan. */
        public static class RollPicturesBean extends ModleJordan.ResultBean.AaBean {
        }

        /**
         * Has no fields, so nothing of a course entry is kept.
         */
        public static class CoursesBean {
        }
    }
}
