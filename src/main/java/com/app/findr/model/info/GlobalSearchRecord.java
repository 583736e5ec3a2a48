package com.app.findr.model.info;

/**
 * The place of the device's last global search.
 */
public class GlobalSearchRecord {

    private String latitude;

    private String longitude;

    private String address;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
