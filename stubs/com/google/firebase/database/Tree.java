// Part of the Firebase Realtime Database stand-in: the process's one tree, kept copy-on-write (a write makes new
// maps on its way down, so snapshots keep the old ones), and the listeners watching its locations.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class Tree {

    interface Watcher {
        void changed(Object before, Object now);
    }

    private static final class Watch {
        final List<String> path;
        final Object listener;
        final Watcher watcher;
        Object last;

        Watch(List<String> path, Object listener, Watcher watcher) {
            this.path = path;
            this.listener = listener;
            this.watcher = watcher;
        }
    }

    private static Object root;
    private static final List<Watch> watches = new ArrayList<>();
    private static long lastPush;

    static List<String> path(List<String> base, String relative) {
        List<String> path = new ArrayList<>(base);
        for (String key : relative.split("/")) {
            if (!key.isEmpty()) {
                path.add(key);
            }
        }
        return path;
    }

    static synchronized Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Writes each value at its path relative to base, then tells every watcher whose location changed. */
    static synchronized void write(List<String> base, Map<String, ?> values) {
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            root = with(root, path(base, entry.getKey()), 0, Values.toTree(entry.getValue()));
        }
        for (Watch watch : new ArrayList<>(watches)) {
            Object now = get(watch.path);
            if (!Objects.equals(now, watch.last)) {
                Object before = watch.last;
                watch.last = now;
                watch.watcher.changed(before, now);
            }
        }
    }

    /** Registers the watcher and tells it the current value at once (as a change from nothing). */
    static synchronized void watch(List<String> path, Object listener, Watcher watcher) {
        Watch watch = new Watch(path, listener, watcher);
        watch.last = get(path);
        watches.add(watch);
        watcher.changed(null, watch.last);
    }

    /** Stops telling the app's listener about changes at the location it watches there. */
    static synchronized void unwatch(List<String> path, Object listener) {
        watches.removeIf(watch -> watch.listener == listener && watch.path.equals(path));
    }

    /** Keys that sort in creation order. */
    static synchronized String pushKey() {
        lastPush = Math.max(lastPush + 1, System.currentTimeMillis() * 1000);
        return String.format("-%016x", lastPush);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @SuppressWarnings("unchecked")
    private static Object with(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = with(copy.get(path.get(index)), path, index + 1, value);
        if (child == null) {
            copy.remove(path.get(index));
        } else {
            copy.put(path.get(index), child);
        }
        return copy.isEmpty() ? null : copy;
    }
}
