package com.app.jdxsxp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.app.jdxsxp.R;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.util.TimeControlUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The launcher. It decides the two mode flags, then hands on to the full-screen ad, whose every
 * path ends in MainActivity.
 */
public class SplashActivity extends Activity {

    /**
     * Full mode (ads, the web tab, the pager viewer with download): on once the app has been
     * installed for SplashModle.geTtimectl() hours.
     */
    public static boolean istime;
    /**
     * Off while this build is the one under review for the device's brand: SplashModle.getVersion()
     * is that version code followed by the brands whose stores review it.
     */
    public static boolean isverson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash1);
        SplashModle modle = SplashModle.getSplashModle();
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = new PackageInfo();
        }
        long installedSeconds = TimeControlUtils.getCurrentTime() - info.firstInstallTime / 1000;
        istime = installedSeconds >= Integer.parseInt(modle.geTtimectl().trim()) * 3600L;

        List<String> version = Arrays.asList(modle.getVersion().split(","));
        boolean inReview = String.valueOf(info.versionCode).equals(version.get(0).trim())
                && version.subList(1, version.size()).contains(getDeviceBrand().toLowerCase());
        isverson = !inReview;

        startActivity(new Intent(this, GDTFullScreenADActivity.class));
        finish();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
