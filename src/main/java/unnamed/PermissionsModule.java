/*
 * Sends a permission request or query to the host's permissions manager; the listener gets the
 * answer for each permission.
 */
package unnamed;

import expo.modules.kotlin.PermissionsManager;
import expo.modules.kotlin.PermissionsResponseListener;

public final class PermissionsModule {
    public static void askForPermissions(PermissionsManager permissionsManager, PermissionsResponseListener listener, String... strArr) {
        permissionsManager.askForPermissions(listener, strArr);
    }

    public static void getPermissions(PermissionsManager permissionsManager, PermissionsResponseListener listener, String... strArr) {
        permissionsManager.getPermissions(listener, strArr);
    }
}
