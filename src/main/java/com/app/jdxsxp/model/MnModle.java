package com.app.jdxsxp.model;

import java.util.List;

/**
 * Gson model of a category's subcategories: {"body":{"cats":[{"id","title","url"}]}}. Here body is
 * an object.
 */
public class MnModle {

    /**
     * Null when the response has no body key.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * Null, not empty, when body has no cats key.
         */
        private List<CatsBean> cats;

        public List<CatsBean> getCats() {
            return cats;
        }

        /**
         * One subcategory. url is the cover without size suffix; callers append one.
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
