package com.app.findr.model;

/**
 * Plain backend answer: status "true" or "false" and a message.
 */
public class GenricResponse {

    private String status;

    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
