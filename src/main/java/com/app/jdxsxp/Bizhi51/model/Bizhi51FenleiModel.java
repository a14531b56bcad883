package com.app.jdxsxp.Bizhi51.model;

import java.util.List;

/**
 * Gson model of the category list: {"msgCode":0,"body":[{"id","title","url"}]}. Here body is a
 * list; only id and title are read.
 */
public class Bizhi51FenleiModel {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
