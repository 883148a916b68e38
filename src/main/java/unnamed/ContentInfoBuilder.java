package unnamed;

import androidx.core.view.ContentInfoCompat;

/** Builds the content payload that a drop hands to a view. */
public interface ContentInfoBuilder {
    ContentInfoCompat build();
}
