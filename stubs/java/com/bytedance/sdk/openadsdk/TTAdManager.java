// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): the SDK entry that makes ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
