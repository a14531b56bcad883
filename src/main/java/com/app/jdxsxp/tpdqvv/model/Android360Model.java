package com.app.jdxsxp.tpdqvv.model;

import java.util.List;

/**
 * Gson model of one page of a 360 wallpaper category: {"data":[{"url"}]}.
 */
public class Android360Model {

    /**
     * Gson leaves this null when the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
