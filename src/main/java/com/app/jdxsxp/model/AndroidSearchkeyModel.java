/*
 * Gson mapping of the search-keyword reply: res.keyword is a list of groups, and each group holds
 * its keywords as strings in items.
 */
package com.app.jdxsxp.model;

import java.util.List;

/**
 * Gson model of the pushed search keywords: {"res":{"keyword":[{"items":["..", ..]}]}}.
 */
public class AndroidSearchkeyModel {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {

        private List<KeywordBean> keyword;

        public List<KeywordBean> getKeyword() {
            return keyword;
        }

        public static class KeywordBean {

            /**
             * Null when a group has no items key.
             */
            private List<String> items;

            public List<String> getItems() {
                return items;
            }
        }
    }
}
