package com.app.jdxsxp.Bizhi51.model;

import java.util.List;

/**
 * Gson model of one page of the anime wallpapers: {"body":{"list":[{..}]}}. Here body is an object.
 * Callers parse a reply only when it contains "title".
 */
public class DongMZX51Modle {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One wallpaper. No member of it is read by the present code.
         */
        public static class ListBean {
        }
    }
}
