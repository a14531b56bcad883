package com.app.jdxsxp.model;

import java.util.List;

/**
 * Gson model of one page of the HuaBan search: {"pins":[{"file":{"key"}}]}. The key is appended to
 * the image host by the callers.
 */
public class HuaBanModel {

    private List<PinsBean> pins;

    public List<PinsBean> getPins() {
        return pins;
    }

    public static class PinsBean {

        private FileBean file;

        public FileBean getFile() {
            return file;
        }

        public static class FileBean {

            /**
             * The full address is the image host followed by this key.
             */
            private String key;

            public String getKey() {
                return key;
            }
        }
    }
}
