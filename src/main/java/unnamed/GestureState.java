package unnamed;

import android.view.View;

/** The press state of a view whose long press a LongPressRunnable fires. */
public class GestureState {
    public final View view;
    public final boolean longPressEnabled;
    public boolean longPressTriggered;

    public GestureState(View view, boolean z) {
        this.view = view;
        this.longPressEnabled = z;
    }

    public void clearPressState() {
        this.view.setPressed(false);
    }

    public boolean canLongPress() {
        return this.longPressEnabled;
    }
}
