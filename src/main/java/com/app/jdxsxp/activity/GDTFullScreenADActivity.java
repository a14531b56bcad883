/*
 * Loads and shows a full-screen interstitial ad, then opens MainActivity and finishes. onCreate
 * calls showFullAD, which builds the ad with getIAD and starts loading; onADReceive attaches the
 * media and reward listeners, and onRenderSuccess shows the ad. Either onVideoComplete or
 * onADClosed leads to starMain, which opens MainActivity once. When no ad is returned, rendering
 * fails or the video errors, TTInsertFullScreenADSplash.loadInsertAD is called with this activity
 * instead.
 */
package com.app.jdxsxp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.app.jdxsxp.MainActivity;
import com.app.jdxsxp.R;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.other.util.DownloadConfirmHelper;
import com.app.jdxsxp.toutiaoad.TTInsertFullScreenADSplash;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GDTFullScreenADActivity extends Activity implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener, ADRewardListener {

    /**
     * The current interstitial; getIAD replaces it on each call, and the callbacks below all act
     * on whichever instance was built last.
     */
    private UnifiedInterstitialAD iad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash1);
        super.onCreate(savedInstanceState);
        showFullAD();
    }

    private void showFullAD() {
        iad=getIAD();
        iad.loadFullScreenAD();
    }

    /**
     * 检查并申请所需权限
     */
    private void checkAndRequestPermission() {
        List<String> lacksPermissions = new ArrayList<String>();
        if (checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            lacksPermissions.add("android.permission.READ_PHONE_STATE");
        }

        // 权限都已经有了，那么直接调用SDK
        if (lacksPermissions.size() == 0) {
            showFullAD();
        } else {
            // 请求权限方法
            String[] requestPermissions = new String[lacksPermissions.size()];
            lacksPermissions.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * 处理权限申请的回调。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Both branches call showFullAD, so the ad loads whether or not READ_PHONE_STATE was
        // granted.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
                showFullAD();
        } else {
            showFullAD();
        }
    }


    /**
     * Returns true for an empty results array, since no entry is denied.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    private UnifiedInterstitialAD getIAD() {
        // The placement ID comes from SplashModle's getSplashidQ; this activity is passed as the
        // listener, so all ad callbacks arrive here.
        String  splashid= SplashModle.getSplashModle().getSplashidQ();
        iad = new UnifiedInterstitialAD(this, splashid, this);
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                // 可选参数，设置服务器回调时发送给第三方服务器的透传参数
                .setCustomData("APP's custom data")
                // 可选参数，用来在服务器回调中标识一个用户
                .setUserId("APP's user id for server verify")
                .build();
        iad.setServerSideVerificationOptions(options);
        // Tags the request with a custom_key of full_screen_interstitial through getLoadAdParams.
        iad.setLoadAdParams(getLoadAdParams("full_screen_interstitial")); // 传入自定义参数
        iad.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                Log.e("数据", "onComplainSuccess");

            }
        });
        return iad;
    }

    private void showFullScreenVideoAD() {
        if (iad == null) {
            return;
        }
        // The ad is shown only if the SDK still reports the loaded ad as valid.
        if (iad.isValid()) {
            iad.showFullScreenAD(this);
        }
    }

    @Override
    public void onADReceive() {
        // The media and reward listeners are attached only once an ad has been received, so video
        // and reward callbacks come after onADReceive.
        iad.setMediaListener(this);
        iad.setRewardListener(this);
        Log.e("数据","onADReceive，"
                + " eCPMLevel = " + iad.getECPMLevel()
                + ", ECPM: " + iad.getECPM()
                + ", videoduration=" + iad.getVideoDuration()
                + ", adPatternType=" + iad.getAdPatternType()
                + ", testExtraInfo:" + iad.getExtraInfo().get("mp")
                + ", request_id:" + iad.getExtraInfo().get("request_id"));
        // A custom download confirmation dialog is used only when
        // DownloadConfirmHelper.USE_CUSTOM_DIALOG is set.
        if(DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }
    }

    /**
     * Wraps one extra pair in LoadAdParams; for example, the argument full_screen_interstitial
     * becomes the map {custom_key=full_screen_interstitial}.
     */
    static LoadAdParams getLoadAdParams(String adposition){
        LoadAdParams params = new LoadAdParams();
        Map<String,String> map=new HashMap<>();
        map.put("custom_key",adposition);
        params.setDevExtra(map);//自定义
        return params;
    }

    @Override
    public void onVideoCached() {
        Log.e("数据","onVideoCached");
    }

    public void starMain() {
        // onVideoComplete and onADClosed both come here; only the first one opens MainActivity.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }


    /**
     * When the SDK returns no ad, the other network's interstitial is loaded through
     * TTInsertFullScreenADSplash instead of opening MainActivity here.
     */
    @Override
    public void onNoAD(AdError adError) {
        String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg());
        //加载字节广告
        TTInsertFullScreenADSplash.loadInsertAD(GDTFullScreenADActivity.this);
    }

    @Override
    public void onADOpened() {
        Log.e("数据","onADOpened");
    }

    @Override
    public void onADExposure() {
        Log.e("数据","onADExposure");
    }

    @Override
    public void onADClicked() {
        Log.e("数据","onADClicked");
    }

    @Override
    public void onReward(Map<String, Object> rewardInfo) {
        Object transId = rewardInfo.get("transId");// 服务端验证的交易id
        Log.e("数据", "onReward " + transId);
    }

    @Override
    public void onADLeftApplication() {
        Log.e("数据","onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        // starMain finishes this activity, so after onVideoComplete this opens nothing more.
        starMain();
        Log.e("数据","onADClosed");
    }

    @Override
    public void onRenderSuccess() {
        Log.e("数据","onRenderSuccess");
        // Showing waits for rendering, so the ad is shown only after its view is ready.
        showFullScreenVideoAD();
    }

    @Override
    public void onRenderFail() {
        //加载字节广告
        TTInsertFullScreenADSplash.loadInsertAD(GDTFullScreenADActivity.this);
        Log.e("数据","onRenderFail");
    }

    @Override
    public void onVideoInit() {
        Log.e("数据","onVideoInit");
    }

    @Override
    public void onVideoLoading() {
        Log.e("数据","onVideoLoading");
    }

    @Override
    public void onVideoReady(long videoDuration) {
        Log.e("数据","onVideoReady, duration = " + videoDuration);
    }

    @Override
    public void onVideoStart() {
        Log.e("数据","onVideoStart");
    }

    @Override
    public void onVideoPause() {
        Log.e("数据","onVideoPause");
    }

    @Override
    public void onVideoComplete() {
        // Completing the video leaves the screen without waiting for the user to close the ad.
        starMain();
        Log.e("数据","onVideoComplete");
    }

    @Override
    public void onVideoError(AdError adError) {
        // A video error hands over to the same fallback as onNoAD and onRenderFail.
        TTInsertFullScreenADSplash.loadInsertAD(GDTFullScreenADActivity.this);
        Log.e("数据","onVideoError, code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen() {
        Log.e("数据","onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose() {
        Log.e("数据","onVideoPageClose");
    }
}
