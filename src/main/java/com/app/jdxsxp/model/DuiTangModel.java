package com.app.jdxsxp.model;

import java.util.List;

/**
 * Gson model of one page of the DuiTang search: {"data":{"object_list":[{"photo":{"path"}}]}}.
 * The snake_case name object_list is the JSON key and must stay as it is.
 */
public class DuiTangModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Path to a picture is data, then object_list[i], then photo, then path. Any missing level
         * reads as null.
         */
        private List<ObjectListBean> object_list;

        public List<ObjectListBean> getObject_list() {
            return object_list;
        }

        public static class ObjectListBean {

            /**
             * null when an entry has no photo key.
             */
            private PhotoBean photo;

            public PhotoBean getPhoto() {
                return photo;
            }

            public static class PhotoBean {

                private String path;

                public String getPath() {
                    return path;
                }
            }
        }
    }
}
