package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/** A source of native libraries unpacked into a directory of the app's data, named by the source. */
public abstract class SoSourceBase {
    public final Context context;
    public final File soDirectory;
    public final boolean resolveDependencies;

    public SoSourceBase(Context context, String str, boolean z) {
        this.context = context;
        this.soDirectory = new File(context.getApplicationInfo().dataDir, str);
        this.resolveDependencies = z;
    }

    public abstract com.facebook.soloader.e createLoader() throws IOException;

    public abstract String getName();
}
