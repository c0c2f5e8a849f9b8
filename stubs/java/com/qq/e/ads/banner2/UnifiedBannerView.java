// Stand-in for the GDT ad SDK (com.qq.e): a banner ad view. The app never asks it to load, so it stays
// an empty FrameLayout and reports nothing.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void destroy() {
        removeAllViews();
    }
}
