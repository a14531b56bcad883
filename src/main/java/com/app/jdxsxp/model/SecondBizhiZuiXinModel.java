package com.app.jdxsxp.model;

import java.util.List;

/**
 * Gson model of a category page: {"body":{"list":[{"url"}],"cats":[{"id","title","url"}]}}. Here
 * body is an object; list holds the wallpapers and cats the subcategories, either may be absent.
 */
public class SecondBizhiZuiXinModel {

    /**
     * Null when the response has no body key.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * An absent key gives null rather than an empty list, for list and cats alike.
         */
        private List<ListBean> list;
        private List<CatsBean> cats;

        public List<ListBean> getList() {
            return list;
        }

        public List<CatsBean> getCats() {
            return cats;
        }

        /**
         * One wallpaper. url has no size suffix; callers append "@750,1334.jpg".
         */
        public static class ListBean {

            /**
             * Example: "a/b" becomes "a/b@750,1334.jpg" once callers add the suffix.
             */
            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * One subcategory. url is the cover without size suffix.
         */
        public static class CatsBean {

            /**
             * Reads as 0 when the key is absent.
             */
            private int id;
            private String title;
            private String url;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
