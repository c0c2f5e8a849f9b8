/*
 * Shows short or long toasts through the application context, so a toast holds no reference to the
 * calling activity.
 */
package com.app.lizhiyanjiang.toutiaoad;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for the ad screens.
 */
public class TToast {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /** @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1) */
    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
