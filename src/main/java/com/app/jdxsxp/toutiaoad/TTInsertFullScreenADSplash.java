/*
 * Loads one full-screen video ad for the activity it is given, shows it, and then moves on to
 * MainActivity and finishes that activity. loadInsertAD first checks the init-failure flag in
 * TTAdManagerHolder. If it may go on, it builds an ad slot from the interstitial code id held by
 * the SplashModle singleton and asks the static TTAdNative to load it. The SDK then calls back in
 * stages: the load callback attaches the interaction and download listeners, and the cached
 * callback starts playback. Load error, close, completion and skip each start MainActivity and
 * finish the activity, with close doing nothing if the activity is already finishing.
 */
package com.app.jdxsxp.toutiaoad;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.app.jdxsxp.MainActivity;
import com.app.jdxsxp.model.SplashModle;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 展示全屏视频广告
 */
public class TTInsertFullScreenADSplash {
    public boolean mIsExpress = false; //是否请求模板广告
    /**
     * Shared across calls and replaced on each call that gets past the init check; it is created
     * from the activity passed in.
     */
    public static TTAdNative mTTAdNative;
    public boolean mIsLoaded = false;
    public static int orientation = 1;

    public static void loadInsertAD(Activity context){
        // After a failed SDK init there is no ad client to use, so the method goes straight to
        // MainActivity. The return keeps createAdNative from running in that case.
        if (TTAdManagerHolder.isinitTTfail){
            context.startActivity(new Intent(context, MainActivity.class));
            context.finish();
            return;

        }
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        // The code id is read from the SplashModle singleton at call time, so that model must
        // already hold the configured id.
        AdSlot adSlot = new AdSlot.Builder()
                .setAdLoadType(TTAdLoadType.LOAD)
                .setCodeId(SplashModle.getSplashModle().getCsjinteridkp())
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // These belong to this listener object alone and are separate from the outer fields of
            // the same names, because loadInsertAD is static.
            public boolean mIsLoaded;
            public TTFullScreenVideoAd mttFullVideoAd;

            // A failed load takes the same exit as a finished ad, so a missing ad never holds the
            // user on this screen.
            @Override
            public void onError(int code, String message) {
                //原先的页面跳转
                context.startActivity(new Intent(context, MainActivity.class));
                context.finish();
                TToast.show(context, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Listeners are attached here, before the cached callback starts playback, so the
                // close, complete and skip exits are in place before the ad can end.
                mttFullVideoAd = ttFullScreenVideoAd;
                mIsLoaded = false;
                //这里拿到的是全屏视频广告对象
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener(){
                    @Override
                    public void onAdShow() {
                        TToast.show(context, "FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        TToast.show(context, "FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        //广告拉取了，但点的关闭  直接吧页面跳转出去了
                        // After onVideoComplete or onSkippedVideo the page has already gone on.
                        if (context.isFinishing()) {
                            return;
                        }
                        context.startActivity(new Intent(context, MainActivity.class));
                        context.finish();
                        TToast.show(context, "FullVideoAd close");
                    }

                    // Leaves as soon as playback ends, without waiting for the user to close the
                    // ad.
                    @Override
                    public void onVideoComplete() {
                        context.startActivity(new Intent(context, MainActivity.class));
                        context.finish();
                        TToast.show(context, "FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        TToast.show(context, "FullVideoAd skipped");
                        //这个是点了跳过按钮，跳转出去
                        context.startActivity(new Intent(context, MainActivity.class));
                        context.finish();
                    }
                });
                ttFullScreenVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    // Per-ad flag that is false until the first progress callback of a download
                    // run. onIdle sets it back to false, so a later run starts MainActivity and
                    // shows the notice again.
                    boolean hasShowDownloadActive = false;

                    @Override
                    public void onIdle() {
                        hasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                        // Starts MainActivity on the first progress callback of a download run only.
                        if (!hasShowDownloadActive) {
                            context.startActivity(new Intent(context, MainActivity.class));
                        }
                        if (!hasShowDownloadActive) {
                            hasShowDownloadActive = true;
                            TToast.show(context, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                        TToast.show(context, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                        TToast.show(context, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes="+totalBytes+",fileName="+fileName+",appName="+appName);
                        TToast.show(context, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==,fileName="+fileName+",appName="+appName);
                        TToast.show(context, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            // Playback starts here rather than in the load callback, so the ad is shown only after
            // its video is cached; mIsLoaded records that the cache step was reached.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                mIsLoaded = true;
                ttFullScreenVideoAd.showFullScreenVideoAd(context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }
        });

    }
}
