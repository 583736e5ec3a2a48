package com.app.findr.model.edit_profile;

import java.util.List;

/**
 * Answer to a profile save: the saved profile in userdata.
 */
public class EditProfileResponse {

    private String status;

    private String message;

    private List<Userdata> userdata;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Userdata> getUserdata() {
        return userdata;
    }
}
