/*
 * Stand-in for the GDT (com.qq.e) ad SDK: no ad service is reached; every load answers that no ad is available.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * View of one native express ad. The stand-in never loads an ad, so none is ever built.
 */
public class NativeExpressADView extends FrameLayout {

    NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
