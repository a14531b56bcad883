/*
 * Stand-in for the GDT (com.qq.e) ad SDK: no ad service is reached; every load answers that no ad is available.
 */
package com.qq.e.comm.compliance;

import android.app.Activity;

/**
 * Asked before an app download started from an ad; the stand-in never starts a download, so it is
 * never called.
 */
public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, String infoUrl);
}
