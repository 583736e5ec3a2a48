// Part of the Firebase Realtime Database stand-in: turns the app's values into tree values (maps, strings, longs,
// doubles, booleans) and back. Objects map by their public getters and fields, named as Firebase names them
// (getUser_id -> user_id, getIsUpload -> isUpload), and are rebuilt by no-arg constructor and setters (or fields).
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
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
                for (Method method : value.getClass().getMethods()) {
                    String name = method.getName();
                    boolean getter = name.startsWith("get") || name.startsWith("is") && method.getReturnType() == boolean.class;
                    if (getter && method.getParameterTypes().length == 0 && method.getDeclaringClass() != Object.class
                            && !Modifier.isStatic(method.getModifiers())) {
                        put(map, property(name), toTree(method.invoke(value)));
                    }
                }
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        put(map, field.getName(), toTree(field.get(value)));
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
        if (type == Object.class || Map.class.isAssignableFrom(type)) {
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
            return (T) String.valueOf(value);
        }
        if (type == Boolean.class || type == boolean.class) {
            return (T) value;
        }
        if (type == Long.class || type == long.class) {
            return (T) Long.valueOf(((Number) value).longValue());
        }
        if (type == Integer.class || type == int.class) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        if (type == Double.class || type == double.class) {
            return (T) Double.valueOf(((Number) value).doubleValue());
        }
        if (type == Float.class || type == float.class) {
            return (T) Float.valueOf(((Number) value).floatValue());
        }
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                set(object, (String) entry.getKey(), entry.getValue());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to read " + type.getName(), e);
        }
    }

    /** Firebase's order of values: null, booleans, numbers, strings, then maps. */
    static int compare(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0 || a == null || a instanceof Map) {
            return rank;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof Boolean ? Boolean.compare((Boolean) a, (Boolean) b) : ((String) a).compareTo((String) b);
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /** getUser_id -> user_id, getIsUpload -> isUpload, setURL -> url. */
    private static String property(String accessor) {
        char[] name = accessor.substring(accessor.startsWith("is") ? 2 : 3).toCharArray();
        for (int i = 0; i < name.length && Character.isUpperCase(name[i]); i++) {
            name[i] = Character.toLowerCase(name[i]);
        }
        return new String(name);
    }

    private static void set(Object object, String key, Object value) throws ReflectiveOperationException {
        for (Method method : object.getClass().getMethods()) {
            if (method.getName().startsWith("set") && method.getParameterTypes().length == 1 && property(method.getName()).equals(key)) {
                method.invoke(object, fromTree(value, method.getParameterTypes()[0]));
                return;
            }
        }
        for (Class<?> type = object.getClass(); type != Object.class; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(key);
                field.setAccessible(true);
                field.set(object, fromTree(value, field.getType()));
                return;
            } catch (NoSuchFieldException ignored) {
                // Looked up in the superclass next; a key the class has no place for is skipped.
            }
        }
    }
}
