package com.app.lizhiyanjiang.activity;

/** The web page screen (MyADWebActivity) under the tools grid's name. */
public class MyUtilWebActivity extends MyADWebActivity {
}
