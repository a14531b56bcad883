/*
 * Converts dp to px and back using display density, read once at class load.
 */
package com.app.jdxsxp.searchfenlei;

import com.app.jdxsxp.MyApp;

/**
 * 根据手机分辨率从 dp 的单位 转成为 px(像素)
 */
public class DensityUtil {
    private static float scale = MyApp.getContext().getResources()
            .getDisplayMetrics().density;

    public static int dip2px(float dpValue) {

        // Adding 0.5 rounds: 3dp at density 1.5 gives 4.5+0.5, so 5.
        return (int) (dpValue * scale + 0.5f);

    }

    public static int px2dip(float pxValue) {

        return (int) (pxValue / scale + 0.5f);

    }
}
