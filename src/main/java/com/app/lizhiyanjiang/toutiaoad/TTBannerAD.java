/*
 * Loads express banners and keeps at most one per activity in a weak map. A later load on the same
 * screen destroys the banner it replaces, and a closed activity can still be garbage collected.
 * load takes the map as a parameter so that TTBannerPersonAD can share this code with its own map.
 */
package com.app.lizhiyanjiang.toutiaoad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * CSJ express banner: loads one banner of width x height dp into a container; "no ad" leaves the
 * container as it was. ADDestroy releases the banner of that screen.
 */
public class TTBannerAD {
    private static final String TAG = "TTBannerAD";
    /**
     * Weak keys: an activity that was never passed to ADDestroy does not stay reachable through
     * this map.
     */
    private static final Map<Activity, TTNativeExpressAd> ADS = new WeakHashMap<Activity, TTNativeExpressAd>();

    public static void LoadBannerAD(Activity activity, String codeId, ViewGroup container, int width, int height) {
        load(activity, codeId, container, width, height, ADS);
    }

    public static void ADDestroy(Activity activity) {
        TTNativeExpressAd ad = ADS.remove(activity);
        if (ad != null) {
            ad.destroy();
        }
    }

    static void load(final Activity activity, String codeId, final ViewGroup container, int width, int height,
                     final Map<Activity, TTNativeExpressAd> ads) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(width, height)
                .build();
        // get() throws unless MyApplication has already run init.
        TTAdManagerHolder.get().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "banner: " + code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty answer or a closing screen leaves both the map and the container
                // untouched.
                if (list == null || list.isEmpty() || activity.isFinishing()) {
                    return;
                }
                TTNativeExpressAd ad = list.get(0);
                TTNativeExpressAd old = ads.put(activity, ad);
                if (old != null) {
                    old.destroy();
                }
                // Cleared first so the container shows only the new banner.
                container.removeAllViews();
                container.addView(ad.getExpressAdView());
            }
        });
    }
}
