package com.app.jdxsxp.model;

import java.util.List;

/**
 * Gson model of one page of the Meizu topic layout: {"value":{"blocks":[{"data":[{"id","logo"}]}]}}.
 * Callers use the first data entry of each block.
 */
public class MeizuZhuanTiModle {

    /**
     * Null when the response has no value key, since Gson leaves absent fields null rather than
     * empty.
     */
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {

        private List<BlocksBean> blocks;

        public List<BlocksBean> getBlocks() {
            return blocks;
        }

        public static class BlocksBean {

            /**
             * An absent data key gives null and an empty array gives an empty list, so a block may
             * have no first entry.
             */
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                /**
                 * Numeric topic id; a missing key reads as 0.
                 */
                private int id;
                /**
                 * Logo address as sent; null when the entry has no logo key.
                 */
                private String logo;

                public int getId() {
                    return id;
                }

                public String getLogo() {
                    return logo;
                }
            }
        }
    }
}
