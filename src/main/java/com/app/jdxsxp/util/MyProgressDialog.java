package com.app.jdxsxp.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time: dialogShow opens it, dialogHide closes it.
 */
public class MyProgressDialog {
    /**
     * Static, so it holds a dialog of an activity that may have closed, until dialogHide clears
     * it.
     */
    private static ProgressDialog dialog;

    public static void dialogShow(Context context) {
        dialogHide();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        // Back may dismiss it; dialogHide still copes, as isShowing is then false.
        dialog.setCancelable(true);
        dialog.show();
    }

    public static void dialogHide() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // the activity that showed it is already gone
                }
            }
            // Cleared even when dismiss threw, so the next show starts fresh.
            dialog = null;
        }
    }
}
