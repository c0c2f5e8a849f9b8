// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): a loaded express (banner) ad, a plain
// empty view. Only delivered when a test sets TTAdNative.testDeliver.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final View view;

    TTNativeExpressAd(View view) {
        this.view = view;
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
