/*
 * One Function1 whose behavior is picked by kind, giving AppUpdaterModule five operations on its
 * React context: reporting package and SDK details, checking install permission, opening the
 * unknown-sources settings page, stopping the running download, and deleting the cached updates
 * directory. Every branch expects an Object[] argument. Any throwable, including checked ones from
 * the package manager, leaves invoke unchanged through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;

public final class UpdateInstallAction implements Function1 {
    public final int kind;
    public final AppUpdaterModule module;

    public UpdateInstallAction(AppUpdaterModule appUpdaterModule, int i) {
        this.kind = i;
        this.module = appUpdaterModule;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    ((Object[]) obj).getClass();
                    PackageInfo packageInfo = this.module.getReactContext().getPackageManager().getPackageInfo(this.module.getReactContext().getPackageName(), 0);
                    String packageName = this.module.getReactContext().getPackageName();
                    int i = Build.VERSION.SDK_INT;
                    String versionName = packageInfo.versionName;
                    // versionCode becomes a Double, taken from the long version code on API 28 and
                    // up or from the int field below; a null versionName becomes an empty string.
                    return MapsKt.mapOf(new Pair[]{new Pair<>("packageName", packageName), new Pair<>("versionCode", Double.valueOf(i >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode)), new Pair<>("versionName", versionName == null ? "" : versionName), new Pair<>("sdkInt", Integer.valueOf(i))});
                }
                case 1:
                    ((Object[]) obj).getClass();
                    // Below API 26 the answer is true without a query, since
                    // canRequestPackageInstalls exists only from API 26 onward.
                    return Boolean.valueOf(Build.VERSION.SDK_INT < Build.VERSION_CODES.O || this.module.getReactContext().getPackageManager().canRequestPackageInstalls());
                case 2: {
                    ((Object[]) obj).getClass();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + this.module.getReactContext().getPackageName()));
                    Activity currentActivity = this.module.getActivityProvider().getCurrentActivity();
                    if (currentActivity != null) {
                        currentActivity.startActivity(intent);
                    } else {
                        // With no current activity, the intent starts from the React context, with
                        // a flag added first.
                        this.module.getReactContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    return Unit.INSTANCE;
                }
                case 3:
                    ((Object[]) obj).getClass();
                    this.module.downloadCancelled = true;
                    return Unit.INSTANCE;
                default:
                    ((Object[]) obj).getClass();
                    // Any kind outside 0 to 3 lands here and removes the updates folder in the
                    // cache directory, returning the result of FilesKt.deleteRecursively.
                    return FilesKt.deleteRecursively(new File(this.module.getReactContext().getCacheDir(), "updates"));
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns, so this throw is never reached; it only lets the catch
            // end without a value.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the given throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Erasure makes the cast to T unchecked at runtime, so the throwable gets no wrapper and
        // no ClassCastException occurs.
        throw (T) throwable;
    }
}
