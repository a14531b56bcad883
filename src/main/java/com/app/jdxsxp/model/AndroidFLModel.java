package com.app.jdxsxp.model;

import java.util.List;

/**
 * Gson model of the wallpaper category list: {"res":{"category":[{"id","name","cover"}]}}.
 */
public class AndroidFLModel {

    /**
     * getRes is null when the reply has no res key, so check it before calling getCategory.
     */
    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {

        /**
         * null when the key is missing, an empty list when the reply holds [].
         */
        private List<CategoryBean> category;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public static class CategoryBean {

            /**
             * Kept as a String: it travels as a String extra and is read back with
             * getStringExtra to become a URL path segment.
             */
            private String id;
            /**
             * Text shown for the category.
             */
            private String name;
            private String cover;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
