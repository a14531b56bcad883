package com.app.jdxsxp.tpdqvv.model;

import java.util.List;

/**
 * Gson model of a titled list: {"result":{"aa":[{"title","description","pictureUrl","videoUrl"}]}}.
 * Other keys of the reply (status, msg, flag) are not read.
 */
public class ModleJordan {

    /**
     * Gson leaves result null when the reply lacks it, so check before calling getAa.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<AaBean> aa;

        public List<AaBean> getAa() {
            return aa;
        }

        /**
         * One entry. description is text; in the landscape categories it holds the numeric
         * category id. videoUrl is a page address in the web tabs.
         */
        public static class AaBean {

            /**
             * Field names are the JSON keys Gson fills; a renamed field stays null.
             */
            private String title;
            /**
             * Kept as a String even when it holds a category id; the caller parses it.
             */
            private String description;
            private String pictureUrl;
            private String videoUrl;

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }
        }
    }
}
