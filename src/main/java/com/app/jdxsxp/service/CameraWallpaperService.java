package com.app.jdxsxp.service;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * 透明壁纸: a live wallpaper that shows the back camera's picture, so the home screen looks
 * see-through. The camera runs only while the wallpaper is visible; when it cannot be opened
 * (no camera, no permission, in use) nothing is drawn.
 */
public class CameraWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new CameraEngine();
    }

    class CameraEngine extends Engine {
        private Camera camera;

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Each show opens the camera and each hide releases it, so the camera is free while
            // the wallpaper is hidden.
            if (visible) {
                startPreview();
            } else {
                stopPreview();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Stopped before super, while the surface the preview draws on still exists.
            stopPreview();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            stopPreview();
            super.onDestroy();
        }

        private void startPreview() {
            // Repeated visible calls keep using the one open camera.
            if (camera != null) {
                return;
            }
            try {
                // Opens the first back camera; returns null when the device has none.
                camera = Camera.open();
                if (camera == null) {
                    return;
                }
                // Portrait home screens: turn the landscape sensor picture upright.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(getSurfaceHolder());
                camera.startPreview();
            } catch (Exception e) {
                // Releases a camera that opened but then failed, so the next show can try again.
                stopPreview();
            }
        }

        private void stopPreview() {
            if (camera == null) {
                return;
            }
            try {
                camera.stopPreview();
            } catch (Exception e) {
                // The preview may never have started.
            }
            // Released even when stopPreview threw. camera is cleared so that startPreview opens a
            // new one.
            camera.release();
            camera = null;
        }
    }
}
