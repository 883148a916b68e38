package unnamed;

import android.net.Uri;

/** Loads what a URI names (a resource's drawable for android.resource URIs), or null. */
public interface UriLoader {
    LoadData buildLoadData(Uri uri, Options options);
}
