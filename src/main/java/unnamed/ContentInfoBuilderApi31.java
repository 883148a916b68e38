/*
 * Builds the content payload through the platform ContentInfo.Builder, which needs API 31, then
 * wraps the framework result as a ContentInfoCompat.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

import androidx.annotation.RequiresApi;
import androidx.core.view.ContentInfoCompat;

@RequiresApi(31)
public final class ContentInfoBuilderApi31 implements ContentInfoBuilder {
    public final ContentInfo.Builder builder;

    /**
     * The int is passed to the platform builder as the content's source.
     */
    public ContentInfoBuilderApi31(ClipData clipData, int i) {
        this.builder = new ContentInfo.Builder(clipData, i);
    }

    @Override // unnamed.ContentInfoBuilder
    public final ContentInfoCompat build() {
        return ContentInfoCompat.toContentInfoCompat(this.builder.build());
    }
}
