/*
 * Template base for screens: onCreate runs the four abstract steps in a fixed order after
 * super.onCreate, so subclasses fill in the steps instead of onCreate.
 */
package com.app.lizhiyanjiang.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Builds a screen in four steps. initLoadData runs before initViews, so the views may use what it
 * read (the Intent extras, for example).
 */
public abstract class BaseActivity1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        initLoadData();
        initViews(savedInstanceState);
        // loadData runs last, once the views exist to receive its results.
        loadData();
    }

    protected abstract void initVariables();

    protected abstract void initLoadData();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void loadData();
}
