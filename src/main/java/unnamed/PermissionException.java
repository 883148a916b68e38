/*
 * A location permission error made from a number: 0 the host gave no permissions manager, 21 the
 * app holds neither fine nor coarse location.
 */
package unnamed;

import expo.modules.kotlin.exception.CodedException;

public final class PermissionException extends CodedException {
    public PermissionException(int i) {
        super(i == 21 ? "ERR_NO_FOREGROUND_LOCATION" : "ERR_NO_PERMISSIONS_MANAGER",
                i == 21 ? "Foreground location permission is not granted" : "No permissions manager is available", null);
    }
}
