package com.app.jdxsxp.model;

import java.util.List;

/**
 * Gson model of one page of a category's vertical wallpapers: {"res":{"vertical":[{"wp","thumb"}]}}.
 * A key missing from the reply leaves its field null.
 */
public class AndroidBZModel {

    /**
     * getRes is null when the reply has no res key, so check it before calling getVertical.
     */
    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {

        /**
         * null when the key is missing, an empty list when the reply holds [].
         */
        private List<VerticalBean> vertical;

        public List<VerticalBean> getVertical() {
            return vertical;
        }

        /**
         * One wallpaper: wp is the full picture, thumb the grid image.
         */
        public static class VerticalBean {

            private String wp;
            private String thumb;

            public String getWp() {
                return wp;
            }

            public String getThumb() {
                return thumb;
            }
        }
    }
}
