/*
 * Keeps a WindowInsetsHolder and a WindowInsets given at construction; subclasses give bounding
 * rectangles for an int argument, with and without visibility, and reset the cutout.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.List;

public abstract class WindowInsetsImpl {
    public final WindowInsetsHolder holder;
    public final WindowInsets cutout;

    public WindowInsetsImpl(WindowInsetsHolder windowInsetsHolder, WindowInsets windowInsets) {
        this.holder = windowInsetsHolder;
        this.cutout = windowInsets;
    }

    public abstract List<Rect> getBoundingRects(int i);

    public abstract List<Rect> getBoundingRectsIgnoringVisibility(int i);

    public abstract void resetCutout();
}
