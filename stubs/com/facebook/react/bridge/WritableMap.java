/*
 * Stand-in for React Native's WritableMap: the map that native code fills for JavaScript.
 */
package com.facebook.react.bridge;

import java.util.Map;

public interface WritableMap extends Map<String, Object> {
    void putDouble(String key, double value);

    void putInt(String key, int value);

    void putString(String key, String value);

    void putArray(String key, WritableArray value);
}
