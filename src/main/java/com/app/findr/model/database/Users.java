/*
 * Holds one user entry as text fields plus one boxed numeric timestamp. It is filled either by
 * setters after the no-arg constructor or all at once by the nine-argument constructor. On the
 * no-arg path every field stays null except block_status, which starts as an empty string.
 */
package com.app.findr.model.database;

public class Users {

    /**
     * Fields have no access modifier, so any class in this package can read or write them directly
     * without going through the setters.
     */
    String from_user;
    String user_id;
    String active_status;
    String time_stamp;
    String user_image;
    String last_message;
    String favorite_status;
    /**
     * The empty default only holds on the no-arg path; the full constructor overwrites it, so
     * passing null there leaves it null.
     */
    String block_status = "";
    Long new_timestamp;

    public String getFrom_user() {
        return from_user;
    }

    public void setFrom_user(String from_user) {
        this.from_user = from_user;
    }

    public Users() {
    }

    /**
     * Parameters arrive as user_id then from_user, the reverse of the field order, so swapping the
     * two arguments still compiles. timeStamp is a primitive long turned into text, so 1500
     * becomes "1500"; newTimestamp is kept as the same boxed Long.
     */
    public Users(String user_id, String from_user, String active_status, String user_image, long timeStamp, String last_message, String
            block_status, String favorite_status, Long newTimestamp) {
        this.from_user = from_user;
        this.user_id = user_id;
        this.active_status = active_status;
        this.time_stamp = String.valueOf(timeStamp);
        this.user_image = user_image;
        this.last_message = last_message;
        this.block_status = block_status;
        this.favorite_status = favorite_status;
        this.new_timestamp = newTimestamp;
    }


    /**
     * May return null; unboxing that into a primitive long throws NullPointerException.
     */
    public Long getNew_timestamp() {
        return new_timestamp;
    }

    public void setNew_timestamp(Long new_timestamp) {
        this.new_timestamp = new_timestamp;
    }

    public String getBlock_status() {
        return block_status;
    }

    public void setBlock_status(String block_status) {
        this.block_status = block_status;
    }

    public String getFavorite_status() {
        return favorite_status;
    }

    public void setFavorite_status(String favorite_status) {
        this.favorite_status = favorite_status;
    }

    public String getLast_message() {
        return last_message;
    }

    public void setLast_message(String last_message) {
        this.last_message = last_message;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String userId) {
        this.user_id = userId;
    }

    public String getActive_status() {
        return active_status;
    }

    public void setActive_status(String activeStatus) {
        this.active_status = activeStatus;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    /**
     * Accepts any string, so a value set here need not be numeric like the one the constructor
     * writes.
     */
    public void setTime_stamp(String timeStamp) {
        this.time_stamp = timeStamp;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String userImage) {
        this.user_image = userImage;
    }

}
