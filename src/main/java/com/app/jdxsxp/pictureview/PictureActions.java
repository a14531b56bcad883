/*
 * Both actions follow one path: show the progress dialog, fetch the URL's bytes with the shared
 * async client, hide the dialog in whichever callback runs, then use the bytes and toast the
 * outcome. A failed download and a failed local step get separate toasts, so the user can tell
 * them apart.
 */
package com.app.jdxsxp.pictureview;

import android.app.WallpaperManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.MyProgressDialog;
import com.app.jdxsxp.util.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Set-as-wallpaper and save for ImagePagerActivity and PicActivity. Both download the picture's
 * bytes first and toast the result.
 */
public class PictureActions {

    /**
     * The whole response is held in memory and handed to WallpaperManager.setStream as a stream;
     * an IOException from it yields the failure toast instead of the success one.
     */
    public static void setWallpaper(final Context context, String url) {
        MyProgressDialog.dialogShow(context);
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Hidden before the work, so the dialog is gone even when setStream throws.
                MyProgressDialog.dialogHide();
                try {
                    WallpaperManager.getInstance(context).setStream(new ByteArrayInputStream(responseBody));
                    ToastUtil.toastShow(context, "壁纸设置成功");
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.toastShow(context, "壁纸设置失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Non-2xx statuses and network errors both end here; the dialog is hidden as in
                // onSuccess.
                MyProgressDialog.dialogHide();
                ToastUtil.toastShow(context, "图片下载失败");
            }
        });
    }

    /**
     * Saves the picture as Pictures/folder/(time).jpg in the device's public pictures storage and
     * lets the media scanner add it to the gallery.
     */
    public static void save(final Context context, String url, final String folder) {
        MyProgressDialog.dialogShow(context);
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MyProgressDialog.dialogHide();
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
                // Creates Pictures/folder and any missing parents; an existing folder is left as
                // it is.
                dir.mkdirs();
                // The name is the current time in milliseconds plus .jpg, so later saves sort
                // after earlier ones.
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(responseBody);
                    out.close();
                    // With null MIME types and no callback the scan runs in the background and is
                    // not awaited before the toast.
                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
                    ToastUtil.toastShow(context, "图片已保存到" + file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.toastShow(context, "图片保存失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Same as for setWallpaper: the dialog closes and nothing is written.
                MyProgressDialog.dialogHide();
                ToastUtil.toastShow(context, "图片下载失败");
            }
        });
    }
}
