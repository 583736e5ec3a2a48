/*
 * Pairs a device identifier with a message count; both fields are package-private and read as null
 * and 0 until set.
 */
package com.app.findr.model.badge;

public class Count {

   String deviceId;

 int message_count;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getMessage_count() {
        return message_count;
    }

    public void setMessage_count(int message_count) {
        this.message_count = message_count;
    }
}
