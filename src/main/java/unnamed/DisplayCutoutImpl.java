/*
 * Answers display-cutout bounding-rectangle queries, with or without regard to visibility, for the
 * inherited cutout. Each query first converts the caller's side index with
 * DisplayCutoutHelper.toSideFlag.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.List;

public final class DisplayCutoutImpl extends WindowInsetsImpl {
    public DisplayCutoutImpl(WindowInsetsHolder windowInsetsHolder, WindowInsets windowInsets) {
        super(windowInsetsHolder, windowInsets);
    }

    @Override
    public List<Rect> getBoundingRects(int i) {
        int sideFlag = DisplayCutoutHelper.toSideFlag(i);
        return cutout.getBoundingRects(sideFlag);
    }

    @Override
    public List<Rect> getBoundingRectsIgnoringVisibility(int i) {
        int sideFlag = DisplayCutoutHelper.toSideFlag(i);
        return cutout.getBoundingRectsIgnoringVisibility(sideFlag);
    }

    /**
     * Does nothing here, so the inherited cutout is left as it is.
     */
    @Override
    public void resetCutout() {
    }
}
