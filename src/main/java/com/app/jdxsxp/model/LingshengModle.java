package com.app.jdxsxp.model;

import java.util.List;

/**
 * Gson model of a ringtone list: {"result":{"aa":[{"name","url","duration"}]}}. Other keys of the
 * reply (status, msg, flag, id) are not read and are skipped by Gson.
 */
public class LingshengModle {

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
         * One ringtone: url is the mp3 address, duration a text such as "00:40".
         */
        public static class AaDTO {

            private String name;
            private String url;
            /**
             * Text, not a number: "00:40" stands for 40 seconds and must be parsed before any
             * arithmetic.
             */
            private String duration;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getDuration() {
                return duration;
            }
        }
    }
}
