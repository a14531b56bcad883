/*
 * Downloads one mp3 on a background thread while a loading dialog is shown, then reports the
 * outcome on the main thread. onPreExecute opens the dialog. doInBackground streams the reply body
 * into the file and returns it, or null on any failure. onPostExecute closes the dialog, then
 * either reports the failure, sets the ringtone, or says where the file was saved.
 */
package com.app.jdxsxp.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.Settings;

import com.app.jdxsxp.activity.LingshengDeteailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * new DownloadTaskMP3(activity, name).execute(url): downloads the mp3 to the public Ringtones
 * folder as name.mp3. Started from LingshengDeteailActivity, the saved file then becomes the
 * phone ringtone through its setMyRingtone, when the app may write system settings.
 */
public class DownloadTaskMP3 extends AsyncTask<String, Void, File> {
    private Activity activity;
    private String name;

    public DownloadTaskMP3(Activity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    protected void onPreExecute() {
        MyProgressDialog.dialogShow(activity);
    }

    @Override
    protected File doInBackground(String... urls) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
        dir.mkdirs();
        // A file of the same name is overwritten, since FileOutputStream truncates it.
        File file = new File(dir, name + ".mp3");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(AsyncHttpClientUtil.SOCKET_TIMEOUT);
            connection.setReadTimeout(AsyncHttpClientUtil.SOCKET_TIMEOUT);
            // Any status other than 200 counts as a failure; the file has not been opened yet, so
            // nothing is left behind.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // The partly written file is removed so that a broken mp3 is not left in the folder.
            file.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(File file) {
        MyProgressDialog.dialogHide();
        if (file == null) {
            ToastUtil.toastShow(activity, "铃声下载失败");
            return;
        }
        // Setting the default ringtone needs the "modify system settings" grant.
        if (activity instanceof LingshengDeteailActivity && Settings.System.canWrite(activity)) {
            ((LingshengDeteailActivity) activity).setMyRingtone(file);
            ToastUtil.toastShow(activity, "已设为手机铃声：" + name);
            return;
        }
        // Reached when the caller is some other activity or the write-settings grant is missing;
        // the file stays saved.
        ToastUtil.toastShow(activity, "铃声已保存到" + file.getAbsolutePath());
    }
}
