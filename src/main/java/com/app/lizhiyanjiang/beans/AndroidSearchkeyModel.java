/*
 * Maps the suggested search word response. The words sit two lists deep, so a reader walks each
 * KeywordBean and then its items.
 */
package com.app.lizhiyanjiang.beans;

import java.util.List;

/**
 * Suggested search words: {"res":{"keyword":[{"items":["word", ...]}]}}.
 */
public class AndroidSearchkeyModel {
    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        private List<KeywordBean> keyword;

        public List<KeywordBean> getKeyword() {
            return keyword;
        }

        public static class KeywordBean {
            /**
             * Plain strings, one per suggested word.
             */
            private List<String> items;

            public List<String> getItems() {
                return items;
            }
        }
    }
}
