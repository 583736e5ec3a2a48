// Stand-in for Firebase Realtime Database's Query (client library not served): a location of the in-memory tree,
// its children optionally ordered by one child's value. Listeners are called on the main looper until removed.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Query {

    final List<String> path;
    private final String orderBy;

    Query(List<String> path, String orderBy) {
        this.path = path;
        this.orderBy = orderBy;
    }

    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Query orderByChild(String key) {
        return new Query(path, key);
    }

    /** The whole tree is in memory, so every location is always synced. */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Tree.watch(path, listener, (before, now) -> {
            // This snapshot keeps no orderBy, so its getChildren come in key order, unlike
            // Firebase, which gives them in the query's order.
            final DataSnapshot snapshot = new DataSnapshot(key(), now);
            Tree.post(() -> listener.onDataChange(snapshot));
        });
        return listener;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(key(), Tree.get(path));
        Tree.post(() -> listener.onDataChange(snapshot));
    }

    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        Tree.watch(path, listener, (before, now) -> {
            Map<String, Object> old = children(before);
            Map<String, Object> current = children(now);
            for (String key : old.keySet()) {
                if (!current.containsKey(key)) {
                    final DataSnapshot removed = new DataSnapshot(key, old.get(key));
                    Tree.post(() -> listener.onChildRemoved(removed));
                }
            }
            String previous = null;
            // onChildMoved is never called here, even when an orderByChild query's children change
            // places, unlike Firebase, which reports such moves.
            for (String key : ordered(current)) {
                final DataSnapshot child = new DataSnapshot(key, current.get(key));
                final String previousKey = previous;
                if (!old.containsKey(key)) {
                    Tree.post(() -> listener.onChildAdded(child, previousKey));
                } else if (!current.get(key).equals(old.get(key))) {
                    Tree.post(() -> listener.onChildChanged(child, previousKey));
                }
                previous = key;
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        Tree.unwatch(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        Tree.unwatch(path, listener);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : Collections.<String, Object>emptyMap();
    }

    private List<String> ordered(final Map<String, Object> children) {
        List<String> keys = new ArrayList<>(children.keySet());
        if (orderBy != null) {
            keys.sort((a, b) -> {
                int order = Values.compare(children(children.get(a)).get(orderBy), children(children.get(b)).get(orderBy));
                return order != 0 ? order : a.compareTo(b);
            });
        }
        return keys;
    }
}
