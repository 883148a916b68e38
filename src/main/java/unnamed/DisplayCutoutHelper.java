/*
 * Translates an androidx WindowInsetsCompat type mask into the framework's WindowInsets.Type mask,
 * testing the eight compat types one by one and OR-ing in each matching framework bit.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

public abstract class DisplayCutoutHelper {
    /** A WindowInsetsCompat.Type mask as the framework's WindowInsets.Type mask. */
    public static int toSideFlag(int i) {
        // Bits outside the eight tested types are dropped, and an empty mask gives 0.
        int flag = 0;
        // Compat and framework values are looked up rather than assumed equal; for example,
        // statusBars() | ime() yields only the framework status bar and IME bits.
        if ((WindowInsetsCompat.Type.statusBars() & i) != 0) {
            flag |= WindowInsets.Type.statusBars();
        }
        if ((WindowInsetsCompat.Type.navigationBars() & i) != 0) {
            flag |= WindowInsets.Type.navigationBars();
        }
        if ((WindowInsetsCompat.Type.captionBar() & i) != 0) {
            flag |= WindowInsets.Type.captionBar();
        }
        if ((WindowInsetsCompat.Type.ime() & i) != 0) {
            flag |= WindowInsets.Type.ime();
        }
        if ((WindowInsetsCompat.Type.systemGestures() & i) != 0) {
            flag |= WindowInsets.Type.systemGestures();
        }
        if ((WindowInsetsCompat.Type.mandatorySystemGestures() & i) != 0) {
            flag |= WindowInsets.Type.mandatorySystemGestures();
        }
        if ((WindowInsetsCompat.Type.tappableElement() & i) != 0) {
            flag |= WindowInsets.Type.tappableElement();
        }
        if ((WindowInsetsCompat.Type.displayCutout() & i) != 0) {
            flag |= WindowInsets.Type.displayCutout();
        }
        return flag;
    }
}
