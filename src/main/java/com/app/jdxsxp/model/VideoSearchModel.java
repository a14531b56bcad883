/*
 * Holds one parsed search page. Gson fills each private field from the JSON key of the same name,
 * so an absent data or list stays null, and smallUrl takes a smallUrl key beside movUrl and title.
 */
package com.app.jdxsxp.model;

import java.util.List;

/**
 * Gson model of one page of the live photo search: {"data":{"list":[{"movUrl","title"}]}}.
 */
public class VideoSearchModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Address of the video file.
             */
            private String movUrl;
            private String title;
            private String smallUrl;

            public String getSmallUrl() {
                return smallUrl;
            }

            public String getMovUrl() {
                return movUrl;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
