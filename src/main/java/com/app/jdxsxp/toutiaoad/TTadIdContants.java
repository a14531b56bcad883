/*
 * Holds the ad SDK application id in one mutable static field.
 */
package com.app.jdxsxp.toutiaoad;

public class TTadIdContants {
    public static String APPID = "YOUR_APP_ID";

}
