/*
 * The caller sets clip and source before build, which hands them to ContentInfoCompat's own
 * builder, with no API 31 requirement.
 */
package unnamed;

import android.content.ClipData;

import androidx.core.view.ContentInfoCompat;

public final class ContentInfoBuilderLegacy implements ContentInfoBuilder {
    public ClipData clip;
    public int source;

    @Override // unnamed.ContentInfoBuilder
    public final ContentInfoCompat build() {
        return new ContentInfoCompat.Builder(this.clip, this.source).build();
    }
}
