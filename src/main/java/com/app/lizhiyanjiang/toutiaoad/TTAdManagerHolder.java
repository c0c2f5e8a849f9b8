/*
 * Lazily holds the single ad manager shared by all banner loads. init may be called repeatedly but
 * creates the manager only the first time. get refuses to run before init.
 */
package com.app.lizhiyanjiang.toutiaoad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Holds the one CSJ ad SDK manager: init(Context) once from the Application, then get() anywhere.
 */
public class TTAdManagerHolder {
    private static TTAdManager sManager;

    public static synchronized void init(Context context) {
        if (sManager == null) {
            sManager = new TTAdManager();
        }
    }

    public static synchronized TTAdManager get() {
        if (sManager == null) {
            throw new IllegalStateException("TTAdManagerHolder.init(Context) has not been called");
        }
        return sManager;
    }
}
