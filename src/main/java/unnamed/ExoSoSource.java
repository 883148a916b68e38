/*
 * A SoSourceBase named ExoSoSource whose loader is a com.facebook.soloader.b built with this
 * source passed as both constructor arguments.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

public final class ExoSoSource extends SoSourceBase {
    public ExoSoSource(Context context, String str, boolean z) {
        super(context, str, z);
    }

    @Override
    public final com.facebook.soloader.e createLoader() throws IOException {
        return new com.facebook.soloader.b(this, this);
    }

    @Override
    public final String getName() {
        return "ExoSoSource";
    }
}
