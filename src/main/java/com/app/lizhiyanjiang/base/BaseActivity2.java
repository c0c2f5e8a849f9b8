/*
 * The same template as BaseActivity1 but with the data step after the views, so initLoadData can
 * write straight into the views that initViews created.
 */
package com.app.lizhiyanjiang.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Builds a screen in three steps: initVariables, initViews (sets the content view), initLoadData.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the content view is set, so it must not look up views from the layout.
        initVariables();
        initViews(savedInstanceState);
        initLoadData();
    }

    protected abstract void initVariables();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initLoadData();
}
