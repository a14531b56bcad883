package com.app.jdxsxp;

import android.app.Application;
import android.content.Context;

import com.app.jdxsxp.toutiaoad.TTAdManagerHolder;

/**
 * The application: keeps the app context for the helpers that have none of their own
 * (SharedPreUtils, DensityUtil, DeviceUtil), and sets up the CSJ ad SDK.
 */
public class MyApp extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        TTAdManagerHolder.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
