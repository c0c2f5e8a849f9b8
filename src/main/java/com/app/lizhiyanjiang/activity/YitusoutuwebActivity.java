/*
 * Pins MyADWebActivity to a fixed image search home page, whatever the "web" extra holds.
 */
package com.app.lizhiyanjiang.activity;

/** The web page screen opened on an image search page (search by picture). */
public class YitusoutuwebActivity extends MyADWebActivity {
    @Override
    protected String getUrl() {
        return "https://pic.sogou.com/";
    }
}
