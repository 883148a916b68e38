/*
 * Stand-in for SoLoader's b, the exopackage loader built over an ExoSoSource and the unpacking
 * source it serves.
 */
package com.facebook.soloader;

import unnamed.SoSourceBase;

public class b extends e {
    public final SoSourceBase exoSoSource;
    public final SoSourceBase unpackingSoSource;

    public b(SoSourceBase exoSoSource, SoSourceBase unpackingSoSource) {
        this.exoSoSource = exoSoSource;
        this.unpackingSoSource = unpackingSoSource;
    }
}
