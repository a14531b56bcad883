/*
 * Gson mapping of one Meizu topic page. value.detail holds the banner, the name and the colours,
 * and value.wallpapers lists the pictures, each with a large and a small address. Any key missing
 * from the reply leaves its field null.
 */
package com.app.jdxsxp.model;

import java.util.List;

/**
 * Gson model of one Meizu topic: {"value":{"detail":{"banner","name","colors":{"bg_color",
 * "text_color"}},"wallpapers":[{"big_pap_address","small_pap_address"}]}}. The snake_case names
 * are the JSON keys and must stay as they are.
 */
public class MeiZuZhuanTiDetailModel {

    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {

        private DetailBean detail;
        private List<WallpapersBean> wallpapers;

        public DetailBean getDetail() {
            return detail;
        }

        public List<WallpapersBean> getWallpapers() {
            return wallpapers;
        }

        public static class DetailBean {

            private String banner;
            private String name;
            /**
             * Null when the reply has no colors object, so callers must check it before reading
             * either colour.
             */
            private ColorsBean colors;

            public String getBanner() {
                return banner;
            }

            public String getName() {
                return name;
            }

            public ColorsBean getColors() {
                return colors;
            }

            /**
             * Colours as "#RRGGBB" or "#AARRGGBB" text; callers feed them to Color.parseColor.
             */
            public static class ColorsBean {

                /**
                 * A null or unreadable value makes Color.parseColor throw when the caller applies
                 * it.
                 */
                private String bg_color;
                private String text_color;

                public String getBg_color() {
                    return bg_color;
                }

                public String getText_color() {
                    return text_color;
                }
            }
        }

        public static class WallpapersBean {

            /**
             * Full-size picture address; small_pap_address is the smaller image of the same
             * wallpaper.
             */
            private String big_pap_address;
            private String small_pap_address;

            public String getBig_pap_address() {
                return big_pap_address;
            }

            public String getSmall_pap_address() {
                return small_pap_address;
            }
        }
    }
}
