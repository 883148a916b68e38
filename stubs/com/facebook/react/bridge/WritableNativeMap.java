/*
 * Stand-in for React Native's WritableNativeMap, kept in a plain HashMap.
 */
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Keeps entries in a Java HashMap, unlike React Native's map, which holds them natively.
 */
public class WritableNativeMap extends HashMap<String, Object> implements WritableMap {
    @Override
    public void putDouble(String key, double value) {
        put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        put(key, value);
    }

    @Override
    public void putArray(String key, WritableArray value) {
        put(key, value);
    }
}
