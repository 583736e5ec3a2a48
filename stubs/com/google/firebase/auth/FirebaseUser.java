// Stand-in for Firebase Authentication's FirebaseUser (client library not served): a signed-in account.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
