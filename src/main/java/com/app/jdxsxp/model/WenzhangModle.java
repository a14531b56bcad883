package com.app.jdxsxp.model;

import java.util.List;

/**
 * Gson model of the quotes feed: {"success":1,"data":[{"content","picSrc","createTime","nickname"}]}.
 * The other keys of each entry are not read.
 */
public class WenzhangModle {

    /**
     * Reads as 0 when the key is absent; the shape above sends 1.
     */
    private int success;
    /**
     * Null when the response has no data key.
     */
    private List<DataBean> data;

    public int getSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        /**
         * Picture address as sent; null when the entry has no picSrc key.
         */
        private String picSrc;
        /**
         * Date as text, for example "2021-02-23".
         */
        private String createTime;
        /**
         * Null when the entry has no nickname; callers show a default then.
         */
        private String nickname;

        public String getContent() {
            return content;
        }

        public String getPicSrc() {
            return picSrc;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
