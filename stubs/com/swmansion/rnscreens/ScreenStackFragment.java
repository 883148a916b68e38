/*
 * Stand-in for react-native-screens' ScreenStackFragment: f0 takes the window insets, which it keeps.
 */
package com.swmansion.rnscreens;

import androidx.core.view.WindowInsetsCompat;

public class ScreenStackFragment {
    public WindowInsetsCompat insets;

    public void f0(WindowInsetsCompat windowInsets) {
        insets = windowInsets;
    }
}
