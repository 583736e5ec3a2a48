package com.app.findr.model;

import java.util.List;

/**
 * Backend answer with status and message; a static page request also fills page_data.
 */
public class StaticResponse {

    private String status;

    private String message;

    private List<Page_data> page_data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Page_data> getPage_data() {
        return page_data;
    }
}
