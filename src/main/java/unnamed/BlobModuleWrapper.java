/*
 * Wraps a BlobModule in a public final field so it can be handed on wherever a ModuleProvider is
 * expected.
 */
package unnamed;

import com.facebook.react.modules.blob.BlobModule;

public final class BlobModuleWrapper implements ModuleProvider {
    public final BlobModule blobModule;

    public BlobModuleWrapper(BlobModule blobModule) {
        this.blobModule = blobModule;
    }
}
