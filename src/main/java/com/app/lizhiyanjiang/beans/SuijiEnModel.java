/*
 * Maps one random English sentence together with its Chinese text and a picture address, all
 * inside the single data object.
 */
package com.app.lizhiyanjiang.beans;

/**
 * A random English sentence: {"data":{"zh","en","pic"}}.
 */
public class SuijiEnModel {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String zh;
        private String en;
        private String pic;

        public String getZh() {
            return zh;
        }

        public String getEn() {
            return en;
        }

        public String getPic() {
            return pic;
        }
    }
}
