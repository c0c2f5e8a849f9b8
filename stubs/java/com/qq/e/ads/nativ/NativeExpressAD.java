// Stand-in for the GDT ad SDK (com.qq.e): the native express ad loader. loadAD answers "no ad"
// (onNoAD) on the main looper after the call returns.
// Test hook: set NativeExpressAD.testDeliver = true (and reset it after the test) to make loadAD(count)
// deliver count empty NativeExpressADView views (onADLoaded) of the ADSize asked for instead; render()
// on one then reports onRenderSuccess.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    public static boolean testDeliver;

    public static final int ERROR_NO_AD = 5004;

    private final Context context;
    private final ADSize adSize;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);
    }

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        final boolean deliver = testDeliver;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (deliver) {
                    List<NativeExpressADView> ads = new ArrayList<NativeExpressADView>();
                    for (int i = 0; i < count; i++) {
                        ads.add(new NativeExpressADView(context, adSize, listener));
                    }
                    listener.onADLoaded(ads);
                } else {
                    listener.onNoAD(new AdError(ERROR_NO_AD, "no ad"));
                }
            }
        });
    }
}
