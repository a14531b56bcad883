package com.app.jdxsxp.Bizhi51.model;

import java.util.List;

/**
 * Gson model of one page of the topic list: {"body":[{"id","title"}]}. Here body is a list. Callers
 * parse a reply only when it contains "title".
 */
public class BizhiZhuantiModel {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * Numeric topic id; a missing key reads as 0.
         */
        private int id;

        public int getId() {
            return id;
        }

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
