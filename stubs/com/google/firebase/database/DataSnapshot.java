// Stand-in for Firebase Realtime Database's DataSnapshot (client library not served): an unchanging value of one
// location of the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return Values.fromTree(value, Object.class);
    }

    /**
     * Double, Boolean or Integer fail here with a RuntimeException, as they have no no-arg
     * constructor; Firebase converts them.
     */
    public <T> T getValue(Class<T> valueType) {
        return Values.fromTree(value, valueType);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
            }
        }
        return children;
    }
}
