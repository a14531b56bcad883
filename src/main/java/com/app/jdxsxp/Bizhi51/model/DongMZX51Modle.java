package com.app.jdxsxp.Bizhi51.model;

import java.util.List;

/**
 * Gson model of one page of the anime wallpapers: {"body":{"list":[{..}]}}. Here body is an object.
 * Callers parse a reply only when it contains "title".
 */
public class DongMZX51Modle {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One wallpaper; its thumbnail is url + "@360,413.jpg".
         */
        public static class ListBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
