/*
 * Stand-in for React Native's WritableNativeArray, kept in a plain ArrayList.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;

public class WritableNativeArray extends ArrayList<Object> implements WritableArray {
    @Override
    public void pushString(String value) {
        add(value);
    }
}
