// Part of the Firebase Realtime Database stand-in: turns the app's values into tree values (maps, strings, longs,
// doubles, booleans) and back. Objects map by their public getters, named as Firebase names them
// (getUser_id -> user_id, getIsUpload -> isUpload), and are rebuilt by no-arg constructor and setters.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

final class Values {

    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            return number == (long) number ? (Object) ((Number) value).longValue() : (Object) number;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    put(map, String.valueOf(entry.getKey()), toTree(entry.getValue()));
                }
            } else {
                // Only public getters are written here, unlike Firebase, which also writes an
                // object's public fields.
                for (Method method : value.getClass().getMethods()) {
                    if (method.getName().startsWith("get") && method.getParameterTypes().length == 0
                            && method.getDeclaringClass() != Object.class) {
                        put(map, property(method.getName()), toTree(method.invoke(value)));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to write " + value.getClass().getName(), e);
        }
        return map.isEmpty() ? null : map;
    }

    @SuppressWarnings("unchecked")
    static <T> T fromTree(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        if (type == Object.class) {
            if (!(value instanceof Map)) {
                return (T) value;
            }
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put((String) entry.getKey(), fromTree(entry.getValue(), Object.class));
            }
            return (T) map;
        }
        if (type == String.class) {
            // Any value becomes text here, for example the long 5 reads as "5", unlike Firebase,
            // which throws when the stored value is not a string.
            return (T) String.valueOf(value);
        }
        if (type == Long.class) {
            return (T) Long.valueOf(((Number) value).longValue());
        }
        try {
            T object = type.getConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                set(object, (String) entry.getKey(), entry.getValue());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to read " + type.getName(), e);
        }
    }

    /** Firebase's order for the numeric "time" the app orders by: children without it first, then by number. */
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return Boolean.compare(a != null, b != null);
        }
        // A boolean, string or map value throws ClassCastException here, unlike Firebase, which
        // orders nulls, then booleans, numbers, strings and objects.
        return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /** getUser_id -> user_id, getIsUpload -> isUpload, setURL -> url. */
    private static String property(String accessor) {
        char[] name = accessor.substring(3).toCharArray();
        for (int i = 0; i < name.length && Character.isUpperCase(name[i]); i++) {
            name[i] = Character.toLowerCase(name[i]);
        }
        return new String(name);
    }

    private static void set(Object object, String key, Object value) throws ReflectiveOperationException {
        for (Method method : object.getClass().getMethods()) {
            if (method.getName().startsWith("set") && method.getParameterTypes().length == 1 && property(method.getName()).equals(key)) {
                method.invoke(object, fromTree(value, method.getParameterTypes()[0]));
                // A key with no matching setter is skipped, and public fields are never set,
                // unlike Firebase, which also fills public fields.
                return;
            }
        }
    }
}
