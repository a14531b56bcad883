/*
 * Holds one global switch and one shared listener; the listener writes the info URL of each
 * download confirmation to the error log and shows no dialog itself.
 */
package com.app.jdxsxp.other.util;

import android.app.Activity;
import android.util.Log;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * 广告下载确认。USE_CUSTOM_DIALOG为true时，各广告才会设置DOWNLOAD_CONFIRM_LISTENER
 */
public class DownloadConfirmHelper {
    public static boolean USE_CUSTOM_DIALOG = false;

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, String infoUrl) {
            Log.e("数据", "onDownloadConfirm " + infoUrl);
        }
    };
}
