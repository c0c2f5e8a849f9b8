// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): the ad loader. Every load answers
// "no ad" (onError) on the main looper after the call returns.
// Test hook: set TTAdNative.testDeliver = true (and reset it after the test) to make loads deliver
// an ad instead: a TTFullScreenVideoAd (onFullScreenVideoAdLoad, then onFullScreenVideoCached(ad)),
// or one TTNativeExpressAd banner holding an empty FrameLayout (onNativeExpressAdLoad).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    public static boolean testDeliver;

    public static final int ERROR_NO_AD = 20001;
    private static final String NO_AD = "no ad";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /**
     * The slot is ignored and no request is made, unlike the CSJ SDK, which asks its server for an
     * ad for the slot's code id.
     */
    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        final boolean deliver = testDeliver;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (deliver) {
                    TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                    listener.onFullScreenVideoAdLoad(ad);
                    listener.onFullScreenVideoCached(ad);
                } else {
                    listener.onError(ERROR_NO_AD, NO_AD);
                }
            }
        });
    }

    /**
     * The slot is ignored here too.
     */
    public void loadBannerExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        final boolean deliver = testDeliver;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (deliver) {
                    listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(new FrameLayout(context))));
                } else {
                    listener.onError(ERROR_NO_AD, NO_AD);
                }
            }
        });
    }
}
