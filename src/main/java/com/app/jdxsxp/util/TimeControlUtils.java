package com.app.jdxsxp.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.app.jdxsxp.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class TimeControlUtils {

    /**
     * True when the device sends its traffic through an http proxy. The app then makes no
     * request.
     */
    public static boolean isSetWifiProxy(Context context) {
        // Reads JVM system properties only; context is not used.
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        // A host without a port counts as no proxy; a port that is not a number makes parseInt
        // throw NumberFormatException.
        int port = TextUtils.isEmpty(proxyPort) ? -1 : Integer.parseInt(proxyPort);
        return !TextUtils.isEmpty(proxyHost) && port != -1;
    }

    /** The text of an asset, "" when it cannot be read. */
    public static String readAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoded only after the whole file is buffered, so multi-byte characters split across
            // reads stay intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /** The device id; field initialisers pass a null context, which falls back to the app's. */
    public static String getDevicesID(Context context) {
        Context c = context != null ? context : MyApp.getContext();
        // ANDROID_ID can be null, and callers then get "" rather than null.
        String id = c == null ? null : Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getRandomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        // Each character is one of 36 lowercase letters and digits; a length of 0 or less yields
        // "".
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** Now, in seconds. */
    public static long getCurrentTime() {
        // Integer division drops the milliseconds, e.g. 12999 ms gives 12.
        return System.currentTimeMillis() / 1000;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
