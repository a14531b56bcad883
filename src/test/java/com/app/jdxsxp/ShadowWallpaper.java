package com.app.jdxsxp;

import android.app.WallpaperManager;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow needs a class that SDK 35 lacks; this one
 * keeps the bytes that the app sets as its wallpaper. Use with
 * {@code @Config(shadows = ShadowWallpaper.class)}.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaper {
    /**
     * Static, so it keeps its value across tests; reset it before each test so a previous test's
     * bytes are not read.
     */
    public static byte[] lastBytes;

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = data.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        lastBytes = out.toByteArray();
        // A nonzero id, which setStream returns on success.
        return 1;
    }
}
