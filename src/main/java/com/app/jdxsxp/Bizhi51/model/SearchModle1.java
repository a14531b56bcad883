package com.app.jdxsxp.Bizhi51.model;

import java.util.List;

/**
 * Gson model of one page of the 360 image search: {"list":[{"img","link"}]}.
 */
public class SearchModle1 {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One result: img is the picture address, link the page it comes from.
     */
    public static class ListBean {

        private String img;
        private String link;

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }
    }
}
