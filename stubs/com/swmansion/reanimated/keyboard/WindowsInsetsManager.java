/*
 * Stand-in for Reanimated's WindowsInsetsManager: b is its window-insets listener, which keeps the
 * insets it was given and hands them back.
 */
package com.swmansion.reanimated.keyboard;

import android.view.View;
import androidx.core.view.WindowInsetsCompat;

public class WindowsInsetsManager {
    public WindowInsetsCompat insets;

    public static WindowInsetsCompat b(WindowsInsetsManager manager, View view, WindowInsetsCompat windowInsets) {
        manager.insets = windowInsets;
        return windowInsets;
    }
}
