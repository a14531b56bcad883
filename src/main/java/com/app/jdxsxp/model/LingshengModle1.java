package com.app.jdxsxp.model;

import java.util.List;

/**
 * Gson model of a titled picture list: {"result":{"aa":[{"title","pictureUrl","videoUrl"}]}}.
 * Other keys of the reply (status, msg, flag, description) are not read.
 */
public class LingshengModle1 {

    /**
     * getResult is null when the reply has no result key.
     */
    private ResultDTO result;

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {

        private List<AaDTO> aa;

        public List<AaDTO> getAa() {
            return aa;
        }

        /**
         * One entry. videoUrl is a link to a further list, or "" when there is none.
         */
        public static class AaDTO {

            private String title;
            private String pictureUrl;
            /**
             * Test for "" as well as null before following it.
             */
            private String videoUrl;

            public String getTitle() {
                return title;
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
