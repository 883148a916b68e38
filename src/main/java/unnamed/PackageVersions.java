/*
 * The version code of a package as a long (API 28 and later).
 */
package unnamed;

import android.content.pm.PackageInfo;

public final class PackageVersions {
    public static long longVersionCode(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }
}
