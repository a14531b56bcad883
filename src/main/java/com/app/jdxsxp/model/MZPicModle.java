package com.app.jdxsxp.model;

import java.util.List;

/**
 * Gson model of one page of the Meizu wallpaper search: {"value":{"data":[{"big"}]}}.
 */
public class MZPicModle {

    /**
     * getValue is null when the reply has no value key.
     */
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {

        /**
         * null when the key is missing, an empty list when the reply holds [].
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * Address of the full-size picture.
             */
            private String big;

            public String getBig() {
                return big;
            }
        }
    }
}
