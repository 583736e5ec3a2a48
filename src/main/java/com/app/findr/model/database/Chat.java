/*
 * A chat message record that keeps every value as a String. The full constructor fills the twelve
 * fields a sent message carries and turns the long timestamp into text. The no-argument
 * constructor and the setters let a mapper or later code fill or update the rest. Identity rests
 * only on time_stamp and from_user.
 */
package com.app.findr.model.database;

/**
 * One chat message as stored under message/<sender>_<receiver>. type is "1" text, "2" image,
 * "3" video, "4" place. Two messages are equal when they have the same time_stamp and sender, so
 * an uploaded image or video replaces its local placeholder.
 */
public class Chat {

    String from_user;
    String to_user;
    String message;
    String media_message;
    String time_stamp;
    String type;
    String thumb_path;
    String block_status;
    String video;
    String address;
    String latitude;
    String longitude;
    /**
     * Starts as "0" on every new object, including those from the full constructor, which does not
     * set it.
     */
    String is_read = "0";
    /**
     * Neither constructor sets this or the next three fields; they stay null until a setter or
     * mapper fills them.
     */
    String isUpload;
    String localthumbPath;
    String change_status;
    String video_path;

    /**
     * Leaves every field null except is_read.
     */
    public Chat() {
    }

    public Chat(String from_user, String to_user, String message, String media_message, long timeStamp, String type,
                String thumb_path, String block_status, String video, String address, String latitude, String longitude) {
        this.from_user = from_user;
        this.to_user = to_user;
        this.message = message;
        this.media_message = media_message;
        // Stored as text, so 1500000000000L becomes "1500000000000". Equality compares this text,
        // so two copies match only if they were built from the same long.
        this.time_stamp = String.valueOf(timeStamp);
        this.type = type;
        this.thumb_path = thumb_path;
        this.block_status = block_status;
        this.video = video;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without throwing.
        if (!(o instanceof Chat)) {
            return false;
        }
        Chat other = (Chat) o;
        // String.valueOf turns a null field into "null", so two chats whose time_stamp and
        // from_user are both null count as equal.
        return String.valueOf(time_stamp).equals(String.valueOf(other.time_stamp))
                && String.valueOf(from_user).equals(String.valueOf(other.from_user));
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, with the same null handling, so equal chats always
        // hash alike.
        return String.valueOf(time_stamp).hashCode() * 31 + String.valueOf(from_user).hashCode();
    }

    public String getFrom_user() {
        return from_user;
    }

    public void setFrom_user(String from_user) {
        this.from_user = from_user;
    }

    public String getTo_user() {
        return to_user;
    }

    public void setTo_user(String to_user) {
        this.to_user = to_user;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMedia_message() {
        return media_message;
    }

    public void setMedia_message(String media_message) {
        this.media_message = media_message;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    /**
     * Changing this or from_user changes the identity used by equals and hashCode. If that happens
     * while the chat sits in a hash set or map, it stays filed under its old hash.
     */
    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumb_path() {
        return thumb_path;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }

    public String getBlock_status() {
        return block_status;
    }

    public void setBlock_status(String block_status) {
        this.block_status = block_status;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public String getLocalthumbPath() {
        return localthumbPath;
    }

    public void setLocalthumbPath(String localthumbPath) {
        this.localthumbPath = localthumbPath;
    }

    public String getChange_status() {
        return change_status;
    }

    public void setChange_status(String change_status) {
        this.change_status = change_status;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }
}
