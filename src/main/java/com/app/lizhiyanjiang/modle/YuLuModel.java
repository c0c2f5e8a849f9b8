/*
 * Maps one page of a quote feed; each DataBean is one post with the author name, text, posting
 * time, an avatar address and an icon address.
 */
package com.app.lizhiyanjiang.modle;

import java.util.List;

/**
 * One page of a quote feed: {"data":[{"uname","title","time","avatar","icon"}]}; time is the
 * posting time in milliseconds, as text.
 */
public class YuLuModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uname;
        private String title;
        /**
         * Held as text, not a number, so a reader must parse it before any date formatting.
         */
        private String time;
        private String avatar;
        private String icon;

        public String getUname() {
            return uname;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIcon() {
            return icon;
        }
    }
}
