/*
 * Opens VideoPlayActivity with the video address and title under the extras "vedio_url" and
 * "vedio_title"; these keys must match the ones that screen reads.
 */
package com.app.lizhiyanjiang.activity;

import android.content.Context;
import android.content.Intent;

/** Plays a video in VideoPlayActivity. */
public class BasketWebActivity1 {

    public static void starActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("vedio_url", url);
        intent.putExtra("vedio_title", title);
        context.startActivity(intent);
    }
}
