package com.app.jdxsxp.model;

import java.util.List;

/**
 * Gson model of one page of the newest wallpapers: {"body":[{"url"}]}. Here body is a list.
 */
public class BizhiZuiXinModel {

    /**
     * Must be a JSON array; an object here makes the parse fail.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * Picture address without size suffix; callers append "@750,1334.jpg".
         */
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
