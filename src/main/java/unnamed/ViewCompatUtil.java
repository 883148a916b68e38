package unnamed;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

public abstract class ViewCompatUtil {
    public static View.AccessibilityDelegate getDelegate(View view) {
        return view.getAccessibilityDelegate();
    }

    public static void setDelegate(View view, View.AccessibilityDelegate accessibilityDelegate) {
        view.setAccessibilityDelegate(accessibilityDelegate);
    }

    /**
     * Hands the payload to the view's receive-content listener and returns what it did not take.
     * From API 31 on this is the framework's call (ViewCompat's set-up needs androidx.core.R).
     */
    public static ContentInfoCompat performReceiveContent(View view, ContentInfoCompat contentInfoCompat) {
        if (Build.VERSION.SDK_INT < 31) {
            return ViewCompat.performReceiveContent(view, contentInfoCompat);
        }
        ContentInfo remaining = view.performReceiveContent(contentInfoCompat.toContentInfo());
        if (remaining == null) {
            return null;
        }
        return ContentInfoCompat.toContentInfoCompat(remaining);
    }
}
