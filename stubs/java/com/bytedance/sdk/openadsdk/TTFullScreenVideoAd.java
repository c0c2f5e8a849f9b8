// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): a loaded full-screen video ad. Only
// delivered when a test sets TTAdNative.testDeliver; showing it reports onAdShow and plays nothing.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * The listener is stored but never called here.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Unlike the CSJ SDK, no activity opens, and onAdClose, onVideoComplete and onSkippedVideo
     * never fire.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scene) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }
        });
    }
}
