package com.app.lizhiyanjiang.activity;

/** The web page screen (MyADWebActivity) under the video lists' name. */
public class BasketWebActivity extends MyADWebActivity {
}
