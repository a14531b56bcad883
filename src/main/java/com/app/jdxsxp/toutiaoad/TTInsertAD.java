/*
 * Requests a full-screen video ad for the interstitial slot id held by SplashModle and plays it
 * over the given activity once the video is cached. On error, or before caching, nothing is shown.
 */
package com.app.jdxsxp.toutiaoad;

import android.app.Activity;

import com.app.jdxsxp.model.SplashModle;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 插屏广告（全屏视频），在GDT插屏没有广告时调用
 */
public class TTInsertAD {
    public static TTAdNative mTTAdNative;

    public static void loadInsertAD(Activity context) {
        // No request at all when the ad SDK failed to start.
        if (TTAdManagerHolder.isinitTTfail) {
            return;
        }
        // A new loader is created on every call and replaces the one kept in the public static
        // field.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setAdLoadType(TTAdLoadType.LOAD)
                .setCodeId(SplashModle.getSplashModle().getCsjinterid())
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                //没有广告，当前页面不变
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            // Shown once the video is cached, so playback does not stall on buffering.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                ttFullScreenVideoAd.showFullScreenVideoAd(context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }
        });
    }
}
