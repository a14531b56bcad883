package com.app.jdxsxp.toutiaoad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲SDK的初始化，以及TTAdManager的获取
 */
public class TTAdManagerHolder {
    // Set when SDK init failed; the CSJ ad paths then skip loading.
    public static boolean isinitTTfail = false;

    /**
     * Callers check isinitTTfail first, as the banner loader does.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        // Must run before any load; until it does, the flag stays false and loads go ahead.
        isinitTTfail = !TTAdSdk.init(context, TTadIdContants.APPID);
    }
}
