/*
 * Receives the package installer's answers for AppUpdaterModule's install session (kind 1, the only
 * one used). Each status is sent as onInstallStatus and completes the module's installResult with
 * (status, message); on STATUS_PENDING_USER_ACTION the installer's confirmation screen is started.
 * An intent without a status carries no answer and is left alone.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import androidx.core.content.IntentCompat;

import java.util.HashMap;

import kotlin.Pair;

public final class InstallStatusReceiver extends BroadcastReceiver {
    public final int kind;
    public final AppUpdaterModule module;

    public InstallStatusReceiver(int i, AppUpdaterModule appUpdaterModule) {
        this.kind = i;
        this.module = appUpdaterModule;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if (!intent.hasExtra(PackageInstaller.EXTRA_STATUS)) {
            return;
        }
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        String message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
        HashMap<String, Object> body = new HashMap<>();
        body.put("status", Integer.valueOf(status));
        body.put("message", message);
        this.module.sendEvent("onInstallStatus", body);
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            Intent confirm = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_INTENT, Intent.class);
            if (confirm != null) {
                context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        CompletableResult result = this.module.getInstallResult();
        if (result != null) {
            result.complete(new Pair<>(Integer.valueOf(status), message));
        }
    }
}
