/*
 * Stand-in for react-native-screens' SheetDelegate: c takes the window insets, which it keeps.
 */
package com.swmansion.rnscreens.bottomsheet;

import androidx.core.view.WindowInsetsCompat;

public class SheetDelegate {
    public WindowInsetsCompat insets;

    public void c(WindowInsetsCompat windowInsets) {
        insets = windowInsets;
    }
}
