/*
 * Loads tool screen banners with TTBannerAD's code but its own map, so a banner here and one from
 * TTBannerAD on the same activity never replace or destroy each other.
 */
package com.app.lizhiyanjiang.toutiaoad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * CSJ express banner of the tool screens (its own banner id); loads like TTBannerAD.
 */
public class TTBannerPersonAD {
    private static final Map<Activity, TTNativeExpressAd> ADS = new WeakHashMap<Activity, TTNativeExpressAd>();

    public static void LoadBannerAD(Activity activity, String codeId, ViewGroup container, int width, int height) {
        TTBannerAD.load(activity, codeId, container, width, height, ADS);
    }
}
