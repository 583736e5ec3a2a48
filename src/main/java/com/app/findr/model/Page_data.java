package com.app.findr.model;

/**
 * One static page; page_content is its HTML.
 */
public class Page_data {

    private String page_content;

    public String getPage_content() {
        return page_content;
    }
}
