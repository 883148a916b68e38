/*
 * The accessibility delegate that ViewTagHelper installs on a tagged view. Made with the view's
 * importantForAccessibility value and focusability, which it sets on the view; then each time the
 * view's node info is built, it puts there what is tagged on the view: heading (Boolean), hint,
 * content description and error text (CharSequence), live region mode (Integer), whether a screen
 * reader focuses the view as one element (Boolean) and the actions it can perform (an Iterable of
 * AccessibilityAction). An absent tag leaves the node info as the view made it.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class UpdateTaggedViewTask extends View.AccessibilityDelegate {
    public UpdateTaggedViewTask(int i, View view, boolean z) {
        view.setFocusable(z);
        view.setImportantForAccessibility(i);
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        Object tag = view.getTag(R.id.headingAttrTagKey);
        if (tag != null) {
            accessibilityNodeInfo.setHeading(((Boolean) tag).booleanValue());
        }
        Object tag2 = view.getTag(R.id.hintTagKey);
        if (tag2 != null) {
            accessibilityNodeInfo.setHintText((CharSequence) tag2);
        }
        Object tag3 = view.getTag(R.id.contentDescriptionTagKey);
        if (tag3 != null) {
            accessibilityNodeInfo.setContentDescription((CharSequence) tag3);
        }
        Object tag4 = view.getTag(R.id.liveRegionTagKey);
        if (tag4 != null) {
            accessibilityNodeInfo.setLiveRegion(((Integer) tag4).intValue());
        }
        Object tag5 = view.getTag(R.id.errorLabelTagKey);
        if (tag5 != null) {
            accessibilityNodeInfo.setError((CharSequence) tag5);
        }
        Object tag6 = view.getTag(R.id.focusableElementsHintTagKey);
        if (tag6 != null) {
            accessibilityNodeInfo.setScreenReaderFocusable(((Boolean) tag6).booleanValue());
        }
        Object tag7 = view.getTag(R.id.performableActionsKey);
        if (tag7 != null) {
            for (Object obj : (Iterable) tag7) {
                accessibilityNodeInfo.addAction((AccessibilityNodeInfo.AccessibilityAction) obj);
            }
        }
    }
}
