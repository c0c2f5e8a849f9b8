// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): how an ad request is made.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
