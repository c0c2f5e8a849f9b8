/*
 * Pins MyADWebActivity to one fixed search results page and ignores any "web" extra the caller
 * passes.
 */
package com.app.lizhiyanjiang.activity;

/** The web page screen opened on a sticker picture search. */
public class SougoudoutuwebActivity extends MyADWebActivity {
    @Override
    protected String getUrl() {
        return "https://pic.sogou.com/pics?query=%E6%96%97%E5%9B%BE%E8%A1%A8%E6%83%85";
    }
}
