// Stand-in for the GDT ad SDK (com.qq.e): an interstitial ad. loadAD answers "no ad" (onNoAD) on the
// main looper after the call returns.
// Test hook: set UnifiedInterstitialAD.testDeliver = true (and reset it after the test) to make loadAD
// report onADReceive then onRenderSuccess instead; show() then reports onADOpened and onADExposure.
// destroy() drops callbacks still pending.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedInterstitialAD {
    public static boolean testDeliver;

    public static final int ERROR_NO_AD = 5004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UnifiedInterstitialADListener listener;
    private boolean received;
    private boolean shown;
    private DownloadConfirmListener downloadConfirmListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, ?> extraInfo) {
        this.listener = listener;
    }

    public void loadAD() {
        final boolean deliver = testDeliver;
        handler.post(new Runnable() {
            @Override
            public void run() {
                received = deliver;
                if (deliver) {
                    listener.onADReceive();
                    listener.onRenderSuccess();
                } else {
                    listener.onNoAD(new AdError(ERROR_NO_AD, "no ad"));
                }
            }
        });
    }

    public void show() {
        if (!received || shown) {
            return;
        }
        shown = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
                listener.onADExposure();
            }
        });
    }

    public void close() {
        shown = false;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        received = false;
        shown = false;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }
}
