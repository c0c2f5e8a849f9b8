/*
 * Sets up the app at process start: first the preferences helper, then the ad manager holder,
 * which TTAdManagerHolder.get() needs before any banner can load.
 */
package com.app.lizhiyanjiang;

import android.app.Application;

import com.app.lizhiyanjiang.toutiaoad.TTAdManagerHolder;
import com.utilslib.utils.SharedPreUtils;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreUtils.init(this);
        TTAdManagerHolder.init(this);
    }
}
