// Replacement for the XXPermissions library (com.hjq.permissions): only what this app calls.
package com.hjq.permissions;

import android.Manifest;

/** Names of the runtime permissions the app asks for. */
public final class Permission {

    public static final String CAMERA = Manifest.permission.CAMERA;

    private Permission() {
    }
}
