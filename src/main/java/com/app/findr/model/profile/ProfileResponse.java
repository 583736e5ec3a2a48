package com.app.findr.model.profile;

import java.util.List;

/**
 * Answer to a profile request: the profile in user.
 */
public class ProfileResponse {

    private String status;

    private String message;

    private List<User> user;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<User> getUser() {
        return user;
    }
}
