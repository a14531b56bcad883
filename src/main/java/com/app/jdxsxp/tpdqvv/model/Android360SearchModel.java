package com.app.jdxsxp.tpdqvv.model;

import java.util.List;

/**
 * Gson model of one page of the 360 wallpaper search: {"data":[{"url","img_1024_768"}]}. The name
 * img_1024_768 is the JSON key and must stay as it is.
 */
public class Android360SearchModel {

    /**
     * Gson leaves this null when the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One result: url is the full picture, img_1024_768 the grid image.
     */
    public static class DataBean {

        /**
         * Gson fills fields by name, so renaming one stops it being read.
         */
        private String url;
        private String img_1024_768;

        public String getUrl() {
            return url;
        }

        public String getImg_1024_768() {
            return img_1024_768;
        }
    }
}
