/*
 * Stand-in for React Native's WritableArray: the array that native code fills for JavaScript.
 */
package com.facebook.react.bridge;

import java.util.List;

public interface WritableArray extends List<Object> {
    void pushString(String value);
}
