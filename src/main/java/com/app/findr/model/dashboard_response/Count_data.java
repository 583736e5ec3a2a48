package com.app.findr.model.dashboard_response;

/**
 * Unread messages from one sender: value is the count as text.
 */
public class Count_data {

    private String device_id;

    private String value;

    public String getDevice_id() {
        return device_id;
    }

    public String getValue() {
        return value;
    }
}
