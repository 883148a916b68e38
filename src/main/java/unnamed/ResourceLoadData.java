package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A decoded bitmap, or another loader's bitmap data wrapped with the resources it is shown with:
 * get() then gives a BitmapDrawable of that bitmap.
 */
public final class ResourceLoadData implements LoadData {
    public final Resources resources;
    public final LoadData data;
    public final Bitmap bitmap;

    public ResourceLoadData(Resources resources, LoadData loadData) {
        this.resources = resources;
        this.data = loadData;
        this.bitmap = null;
    }

    public ResourceLoadData(Bitmap bitmap) {
        this.resources = null;
        this.data = null;
        this.bitmap = bitmap;
    }

    @Override // unnamed.LoadData
    public final Object get() {
        return this.resources != null ? new BitmapDrawable(this.resources, (Bitmap) this.data.get()) : this.bitmap;
    }
}
