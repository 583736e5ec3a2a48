/*
 * Gson target for the launch reply. It holds the option lists as plain strings; the filter,
 * profile and last-search records, each wrapped in a list; and the photo review and version values
 * as strings. Any key the reply omits leaves its field null.
 */
package com.app.findr.model.info;

import java.util.List;

/**
 * Answer to the launch request: the option lists, the device's saved filter, profile and last
 * global search, the photo review state and the current app version.
 */
public class Information {

    private String status;

    private String message;

    private List<String> age;

    private List<String> weight;

    private List<String> body_type;

    /**
     * Gson matches JSON keys to field names, so renaming this or any other field here without an
     * annotation leaves it null.
     */
    private List<String> ethinicity;

    private List<String> fantasy;

    private List<FilteredKey> filteredKey;

    private List<User_profile> user_profile;

    private List<GlobalSearchRecord> globalSearchRecord;

    /**
     * image_status and image_status_msg arrive as raw strings; this class does not check their
     * values.
     */
    private String image_status;

    private String image_status_msg;

    private String android_version;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getAge() {
        return age;
    }

    public List<String> getWeight() {
        return weight;
    }

    public List<String> getBody_type() {
        return body_type;
    }

    public List<String> getEthinicity() {
        return ethinicity;
    }

    public List<String> getFantasy() {
        return fantasy;
    }

    public List<FilteredKey> getFilteredKey() {
        return filteredKey;
    }

    public List<User_profile> getUser_profile() {
        return user_profile;
    }

    public List<GlobalSearchRecord> getGlobalSearchRecord() {
        return globalSearchRecord;
    }

    public String getImage_status() {
        return image_status;
    }

    public String getImage_status_msg() {
        return image_status_msg;
    }

    public String getAndroid_version() {
        return android_version;
    }
}
