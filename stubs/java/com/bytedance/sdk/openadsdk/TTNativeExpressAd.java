/*
 * Stand-in for the CSJ (com.bytedance.sdk.openadsdk) ad SDK: no ad service is reached; every load answers that no ad is available.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * A loaded express (banner) ad. The stand-in never loads one.
 */
public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();

    void destroy();
}
