package com.app.jdxsxp.util;

import com.app.jdxsxp.MyApp;

/**
 * The blocked search words ("过滤"): the text of the assets lv.json and guolv.json. A search term
 * that this text contains is refused.
 */
public class DownloadGuolvData {
    /**
     * Read once at class load; MyApp.getContext() must already be set by then.
     */
    public static String guolvString = TimeControlUtils.readAssets(MyApp.getContext(), "lv.json")
            + TimeControlUtils.readAssets(MyApp.getContext(), "guolv.json");
}
