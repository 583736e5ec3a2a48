// Stand-in for Firebase Realtime Database (client library not served): an in-memory tree shared by the process.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    /** The tree lives in this process, so there is no connection to open or drop. */
    public void goOnline() {
    }

    public void goOffline() {
    }
}
