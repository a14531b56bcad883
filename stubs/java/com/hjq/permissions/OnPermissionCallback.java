// Replacement for the XXPermissions library (com.hjq.permissions): only what this app calls.
package com.hjq.permissions;

import java.util.List;

/** The answer to an XXPermissions request. */
public interface OnPermissionCallback {

    /** permissions were granted; all says whether that is every permission asked for. */
    void onGranted(List<String> permissions, boolean all);

    /**
     * permissions were refused; never says whether at least one of them was refused for good
     * (the system will no longer ask the user).
     */
    void onDenied(List<String> permissions, boolean never);
}
