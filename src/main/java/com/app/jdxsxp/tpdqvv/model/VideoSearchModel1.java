package com.app.jdxsxp.tpdqvv.model;

import java.util.List;

/**
 * Gson model of one page of the live photo search: {"data":{"list":[{"movUrl","title","smallUrl"}]}}.
 * The assets 0.json to 14.json have the same shape.
 */
public class VideoSearchModel1 {

    /**
     * Null when the reply has no data object; list inside it may also be null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One video: movUrl is the video file, smallUrl its grid image.
         */
        public static class ListBean {

            /**
             * Names must match the JSON keys, including those in the bundled assets, because Gson
             * fills them by name.
             */
            private String movUrl;
            private String title;
            private String smallUrl;

            public String getMovUrl() {
                return movUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getSmallUrl() {
                return smallUrl;
            }
        }
    }
}
