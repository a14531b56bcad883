/*
 * Puts one express banner ad into a caller's container, just as TTBannerPersonAD does, but keeps
 * its own static ad field. A banner loaded here and one loaded there can stay alive side by side
 * and are released separately. Each load here destroys only this class's previous banner, and
 * ADDestroy frees the current one.
 */
package com.app.jdxsxp.toutiaoad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 穿山甲Banner广告，加载到传入的容器里
 */
public class TTBannerPersonAD1 {
    private static TTNativeExpressAd mTTAd;

    /**
     * width and height are the accepted express view size in dp.
     */
    public static void LoadBannerAD(Activity context, String codeId, final ViewGroup container, int width, int height) {
        // Skipped quietly when the ad SDK failed to start, leaving the container untouched.
        if (TTAdManagerHolder.isinitTTfail) {
            return;
        }
        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(width, height)
                .build();
        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                //没有广告，容器保持原样
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only one banner is kept; the previous one is released first.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                // Only the first ad in the list is shown.
                mTTAd = ads.get(0);
                container.removeAllViews();
                container.addView(mTTAd.getExpressAdView());
                mTTAd.render();
            }
        });
    }

    public static void ADDestroy(Activity context) {
        if (mTTAd != null) {
            mTTAd.destroy();
            // Reset so that a second ADDestroy, or the next load, does not destroy this ad again.
            mTTAd = null;
        }
    }
}
