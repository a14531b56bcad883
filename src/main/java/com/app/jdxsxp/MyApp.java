package com.app.jdxsxp;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps the app context for the helpers that have none of their own
 * (SharedPreUtils, DensityUtil, DeviceUtil).
 */
public class MyApp extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
