package com.app.jdxsxp.toutiaoad;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 穿山甲Banner广告（个人中心），加载到传入的容器里
 */
public class TTBannerPersonAD1 {
    private static final TTBannerAD BANNER = new TTBannerAD();

    public static void LoadBannerAD(Activity context, String codeId, ViewGroup container, int width, int height) {
        BANNER.load(context, codeId, container, width, height);
    }

    public static void ADDestroy(Activity context) {
        BANNER.destroy();
    }
}
