/*
 * Installs an UpdateTaggedViewTask as a view's delegate only when the view has none yet and
 * carries at least one of seven tags.
 */
package unnamed;

import android.view.View;

public abstract class ViewTagHelper {
    public static void updateTaggedView(int i, View view, boolean z) {
        view.getClass();
        if (ViewCompatUtil.getDelegate(view) != null) {
            return;
        }
        // Any one set tag, such as a hint alone, is enough to go on and install the task.
        if (view.getTag(R.id.headingAttrTagKey) == null && view.getTag(R.id.hintTagKey) == null && view.getTag(R.id.contentDescriptionTagKey) == null && view.getTag(R.id.liveRegionTagKey) == null && view.getTag(R.id.errorLabelTagKey) == null && view.getTag(R.id.focusableElementsHintTagKey) == null && view.getTag(R.id.performableActionsKey) == null) {
            return;
        }
        ViewCompatUtil.setDelegate(view, new UpdateTaggedViewTask(i, view, z));
    }
}
