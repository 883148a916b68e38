/*
 * A Runnable that converts its stored insets from pixels to dip with PixelUtils.toDip and hands
 * all four edges to the host's updateInsets when run.
 */
package unnamed;

import androidx.core.graphics.Insets;

import com.facebook.react.bridge.ReactApplicationContext;

public final class InsetsStateUpdate implements Runnable {
    public final InsetsStateHost host;
    public final Insets insets;
    public final ReactApplicationContext context;

    public InsetsStateUpdate(InsetsStateHost insetsStateHost, Insets insets, ReactApplicationContext reactApplicationContext) {
        this.host = insetsStateHost;
        this.insets = insets;
        this.context = reactApplicationContext;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Insets insets = this.insets;
        // The edges go in left, top, right, bottom order to match updateInsets.
        this.host.updateInsets(PixelUtils.toDip(insets.left), PixelUtils.toDip(insets.top), PixelUtils.toDip(insets.right), PixelUtils.toDip(insets.bottom));
    }
}
