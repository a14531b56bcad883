/*
 * Built only through Builder, since the constructor is private. The builder wraps one config from
 * the start; each setter writes one field and returns the builder for chaining, and build returns
 * that same instance rather than a copy, so setters called after build still change it. Unset
 * fields keep their defaults: empty list, position 0, no index, no download button, null folder,
 * placeholder 0.
 */
package com.app.jdxsxp.pictureview;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What ImagePagerActivity shows: the picture URLs, the start position and the actions. It travels
 * inside the Intent, so it is Serializable.
 */
public class PictureConfig implements Serializable {
    /**
     * Starts empty rather than null, so a config built without setListData gives the pager zero
     * pages.
     */
    private ArrayList<String> listData = new ArrayList<>();
    private int position;
    private String downloadPath;
    private boolean isShowNumber;
    private boolean needDownload;
    private int placeHolder;

    private PictureConfig() {
    }

    public ArrayList<String> getListData() {
        return listData;
    }

    public int getPosition() {
        return position;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public boolean isShowNumber() {
        return isShowNumber;
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public static class Builder {
        /**
         * Created with the builder, so every builder call edits this one object.
         */
        private PictureConfig config = new PictureConfig();

        //图片数据List<String>
        public Builder setListData(ArrayList<String> listData) {
            // Stores the caller's list itself; later changes to it show up in the config.
            config.listData = listData;
            return this;
        }

        public Builder setListData(ArrayList<String> listData, ArrayList<String> listData1) {
            config.listData = listData;
            return this;
        }

        //图片下标（从第position张图片开始浏览）
        public Builder setPosition(int position) {
            config.position = position;
            return this;
        }

        //下载文件夹名，放在系统图片目录下
        public Builder setDownloadPath(String downloadPath) {
            config.downloadPath = downloadPath;
            return this;
        }

        //是否显示数字下标
        public Builder setIsShowNumber(boolean isShowNumber) {
            config.isShowNumber = isShowNumber;
            return this;
        }

        //是否支持图片下载
        public Builder needDownload(boolean needDownload) {
            config.needDownload = needDownload;
            return this;
        }

        //占位图
        public Builder setPlacrHolder(int placeHolder) {
            config.placeHolder = placeHolder;
            return this;
        }

        public PictureConfig build() {
            return config;
        }
    }
}
