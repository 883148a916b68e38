/*
 * Runnable whose action is picked by the mode given at construction. Mode 0 asks the view's parent
 * to stop intercepting touch events. Any other mode clears the press state and, when allowed,
 * performs the long-press handling on the tracked GestureState.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class LongPressRunnable implements Runnable {
    public final int mode;
    public final GestureState target;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        GestureState gestureState = this.target;
        switch (i) {
            case 0:
                ViewParent parent = gestureState.view.getParent();
                // A view that is not attached to a parent has nothing to ask, so the request is
                // skipped.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    return;
                }
                return;
            default:
                gestureState.clearPressState();
                View view = gestureState.view;
                // The long press fires only for an enabled view that is not itself long-clickable
                // and whose gesture state reports that a long press is possible.
                if (view.isEnabled() && !view.isLongClickable() && gestureState.canLongPress()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // A synthetic ACTION_CANCEL at the current uptime is sent so the view drops
                    // its own press handling; the event is recycled right after use.
                    MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                    view.onTouchEvent(obtain);
                    obtain.recycle();
                    // Marks the gesture so it is known that the long press has fired.
                    gestureState.longPressTriggered = true;
                    return;
                }
                return;
        }
    }

    public LongPressRunnable(GestureState gestureState, int i) {
        this.mode = i;
        this.target = gestureState;
    }
}
