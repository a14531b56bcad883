package com.app.jdxsxp.model;

import java.util.List;

/**
 * Gson model of one page of the video wallpaper search: {"res":[{"video","name"}]}. Here res is a
 * list.
 */
public class VideoSearchAndroidModel {

    /**
     * Null when the response has no res key; an empty page gives an empty list.
     */
    private List<ResDTO> res;

    public List<ResDTO> getRes() {
        return res;
    }

    public static class ResDTO {

        /**
         * Address of the video file.
         */
        private String video;
        private String name;
        /**
         * Null when the entry has no img key.
         */
        private String img;

        public String getImg() {
            return img;
        }

        public String getVideo() {
            return video;
        }

        public String getName() {
            return name;
        }
    }
}
