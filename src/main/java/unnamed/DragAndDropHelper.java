/*
 * Turns a drop event into a content-receive call on a view, first asking the activity for
 * drag-and-drop permissions on the event. Both methods wrap the event's ClipData with source
 * SOURCE_DRAG_AND_DROP, using the builder for API 31 and up or a legacy builder filled field
 * by field below it, and
 * then hand the built payload to ViewCompatUtil.performReceiveContent. handleDropIntoText also
 * places the cursor at the drop point first.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;

public abstract class DragAndDropHelper {
    public static boolean handleDropIntoText(DragEvent dragEvent, TextView textView, Activity activity) {
        activity.requestDragAndDropPermissions(dragEvent);
        // Maps the drop's coordinates to a character offset; a collapsed selection there puts the
        // cursor where the content will go.
        int offsetForPosition = textView.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());
        // The finally block always ends the batch edit, even if receiving content throws, so begin
        // and end stay paired.
        textView.beginBatchEdit();
        try {
            // The text must be Spannable, as in an editable field, or this cast throws
            // ClassCastException.
            Selection.setSelection((Spannable) textView.getText(), offsetForPosition);
            ClipData clipData = dragEvent.getClipData();
            ContentInfoBuilder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder = new ContentInfoBuilderApi31(clipData, ContentInfoCompat.SOURCE_DRAG_AND_DROP);
            } else {
                ContentInfoBuilderLegacy legacyBuilder = new ContentInfoBuilderLegacy();
                builder = legacyBuilder;
                legacyBuilder.clip = clipData;
                legacyBuilder.source = ContentInfoCompat.SOURCE_DRAG_AND_DROP;
            }
            ViewCompatUtil.performReceiveContent(textView, builder.build());
        } finally {
            textView.endBatchEdit();
        }
        // Reports the drop as handled whether or not the view accepted the content.
        return true;
    }

    public static boolean handleDrop(DragEvent dragEvent, View view, Activity activity) {
        activity.requestDragAndDropPermissions(dragEvent);
        ClipData clipData = dragEvent.getClipData();
        ContentInfoBuilder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder = new ContentInfoBuilderApi31(clipData, ContentInfoCompat.SOURCE_DRAG_AND_DROP);
        } else {
            ContentInfoBuilderLegacy legacyBuilder = new ContentInfoBuilderLegacy();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = ContentInfoCompat.SOURCE_DRAG_AND_DROP;
        }
        ViewCompatUtil.performReceiveContent(view, builder.build());
        return true;
    }
}
