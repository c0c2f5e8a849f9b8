package com.app.lizhiyanjiang.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Plain base of the screens that build themselves in onCreate.
 */
public class BaseActivity extends AppCompatActivity {
}
