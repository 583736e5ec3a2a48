// Stand-in for Firebase Realtime Database's DatabaseError (client library not served). The in-memory tree has no
// access rules, so no listener is ever cancelled with one.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
