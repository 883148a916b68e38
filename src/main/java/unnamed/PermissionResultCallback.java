/*
 * Turns the permissions manager's answer into a PermissionRequestResponse and resumes the waiting
 * step with it. Kind 1: granted when every permission is. Kind 0, the foreground location answer:
 * granted when fine or coarse location is, with the accuracy that the user allowed.
 */
package unnamed;

import android.Manifest;
import expo.modules.kotlin.PermissionsResponse;
import expo.modules.kotlin.PermissionsResponseListener;
import expo.modules.location.records.PermissionRequestResponse;
import java.util.Collections;
import java.util.Map;
import kotlin.coroutines.Continuation;

public final class PermissionResultCallback implements PermissionsResponseListener {
    public final int kind;
    public final Continuation<Object> continuation;

    public PermissionResultCallback(Continuation<Object> continuation, int i) {
        this.kind = i;
        this.continuation = continuation;
    }

    private static boolean isGranted(Map<String, PermissionsResponse> map, String str) {
        PermissionsResponse response = map.get(str);
        return response != null && response.getGranted();
    }

    @Override
    public final void onResult(Map<String, PermissionsResponse> map) {
        boolean granted = true;
        boolean canAskAgain = true;
        for (PermissionsResponse response : map.values()) {
            granted &= response.getGranted();
            canAskAgain &= response.getCanAskAgain();
        }
        Map<String, String> details = null;
        if (this.kind == 0) {
            boolean fine = isGranted(map, Manifest.permission.ACCESS_FINE_LOCATION);
            boolean coarse = isGranted(map, Manifest.permission.ACCESS_COARSE_LOCATION);
            granted = fine || coarse;
            details = Collections.singletonMap("accuracy", fine ? "fine" : coarse ? "coarse" : "none");
        }
        this.continuation.resumeWith(new PermissionRequestResponse(canAskAgain, "never", granted, granted ? "granted" : "denied", details));
    }
}
