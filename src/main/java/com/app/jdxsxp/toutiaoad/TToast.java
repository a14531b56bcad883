/*
 * Keeps at most one Toast behind a soft reference, so the garbage collector may reclaim it under
 * memory pressure.
 */
package com.app.jdxsxp.toutiaoad;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.SoftReference;

public final class TToast {


    // feature: 对吐司控件的存软引用，节约内存
    private static SoftReference<Toast> sToast;

    /**
     * With a null context it returns the cached Toast, or null if none was made or it was
     * reclaimed. Otherwise it makes a new Toast from the application context and caches that.
     */
    private static Toast getToast(Context context) {
        if (context == null) {
            SoftReference<Toast> toastRef = sToast;
            return toastRef != null ? toastRef.get() : null;
        }
        return (sToast = new SoftReference<>(Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT))).get();
    }


    public static void show(Context context, String text) {
    }


    public static void show(Context context, String text, int duration) {

    }

    /**
     * Drops the cached reference; the next getToast with a context builds a fresh Toast.
     */
    public static void reset(){
        sToast = null;
    }

}
