// Stand-in for the Umeng analytics SDK (com.umeng.analytics): it records and sends nothing.
package com.umeng.analytics;

import android.content.Context;

/** Page-visit calls of the analytics SDK; both do nothing. */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
