/*
 * Posts a notification under a null tag and id 1492. When its extras set
 * android.support.useSideChannel, it instead queues the notification to a shared SideChannelHelper
 * and cancels the directly posted copy. The static fields are process-wide state shared by every
 * instance.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.BaseBundle;

import java.util.HashSet;

public final class NotificationHelper {
    public static SideChannelHelper sideChannelHelper;
    public final Context context;
    public final NotificationManager notificationManager;
    public static final Object sideChannelLock = new Object();
    public static HashSet enabledPackages = new HashSet();
    public static final Object enabledPackagesLock = new Object();
    public static String lastPackageName = null;

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final void notifyCompat(Notification notification) {
        BaseBundle bundle = notification.extras;
        if (bundle != null && bundle.getBoolean("android.support.useSideChannel")) {
            NotificationTask notificationTask = new NotificationTask(this.context.getPackageName(), notification);
            synchronized (enabledPackagesLock) {
                // Lazy creation and message posting both run under enabledPackagesLock, so
                // concurrent callers share one helper, built on the application context rather
                // than the caller's.
                if (sideChannelHelper == null) {
                    sideChannelHelper = new SideChannelHelper(this.context.getApplicationContext());
                }
                sideChannelHelper.handler.obtainMessage(0, notificationTask).sendToTarget();
            }
            // The id matches the notify call, so moving to the side channel removes any copy this
            // helper posted earlier.
            this.notificationManager.cancel(null, 1492);
            return;
        }
        this.notificationManager.notify(null, 1492, notification);
    }
}
