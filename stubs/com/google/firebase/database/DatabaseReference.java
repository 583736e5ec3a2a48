// Stand-in for Firebase Realtime Database's DatabaseReference (client library not served): reads and writes one
// location of the in-memory tree.
package com.google.firebase.database;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(List<String> path) {
        super(path, null);
    }

    DatabaseReference(String path) {
        this(Tree.path(Collections.<String>emptyList(), path));
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(Tree.path(path, pathString));
    }

    public DatabaseReference push() {
        return child(Tree.pushKey());
    }

    public String getKey() {
        return key();
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference("");
    }

    public void setValue(Object value) {
        Tree.write(path, Collections.singletonMap("", value));
    }

    /** Each key is a path below this location; the others are left as they are. */
    public void updateChildren(Map<String, Object> update) {
        Tree.write(path, update);
    }

    public void removeValue() {
        setValue(null);
    }
}
