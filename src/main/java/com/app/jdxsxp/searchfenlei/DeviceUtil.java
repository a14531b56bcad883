/*
 * Reads the application context's display metrics on each call and returns pixel counts, not dp.
 */
package com.app.jdxsxp.searchfenlei;

import com.app.jdxsxp.MyApp;

/**
 * Screen size in pixels.
 */
public class DeviceUtil {
    public static int getScreenWidth() {
        return MyApp.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MyApp.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
