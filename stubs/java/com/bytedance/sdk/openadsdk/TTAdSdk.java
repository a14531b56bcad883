/*
 * Stand-in for the CSJ (com.bytedance.sdk.openadsdk) ad SDK: no ad service is reached; every load answers that no ad is available.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    /**
     * Nothing is set up or reached, so this always succeeds.
     */
    public static boolean init(Context context, String appId) {
        return true;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
