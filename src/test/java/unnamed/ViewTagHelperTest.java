/*
 * A Robolectric test checks updateTaggedView in three cases. A view tagged with a hint gains an
 * UpdateTaggedViewTask delegate that reports the tag as hint text. An untagged view gets no
 * delegate, and a view that already has a delegate keeps it.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewTagHelperTest {
    @Test
    public void installsDelegateOnlyOnTaggedViewWithoutOne() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.example.managementapp", context.getPackageName());

        View hinted = new View(context);
        hinted.setTag(R.id.hintTagKey, "Search");
        ViewTagHelper.updateTaggedView(View.IMPORTANT_FOR_ACCESSIBILITY_YES, hinted, true);
        assertTrue(hinted.getAccessibilityDelegate() instanceof UpdateTaggedViewTask);
        AccessibilityNodeInfo info = hinted.createAccessibilityNodeInfo();
        assertEquals("Search", info.getHintText().toString());
        // Only the hint comes from the tag; the node's error stays null.
        assertNull(info.getError());

        View plain = new View(context);
        ViewTagHelper.updateTaggedView(View.IMPORTANT_FOR_ACCESSIBILITY_YES, plain, true);
        assertNull(plain.getAccessibilityDelegate());

        View owned = new View(context);
        View.AccessibilityDelegate own = new View.AccessibilityDelegate();
        owned.setAccessibilityDelegate(own);
        owned.setTag(R.id.hintTagKey, "Search");
        ViewTagHelper.updateTaggedView(View.IMPORTANT_FOR_ACCESSIBILITY_YES, owned, true);
        // The tag is present here, but an existing delegate must not be replaced.
        assertSame(own, owned.getAccessibilityDelegate());
    }
}
