package unnamed;

import android.app.Notification;

/** A notification to hand over the side channel, with the package that posts it. */
public final class NotificationTask {
    public final String packageName;
    public final Notification notification;

    public NotificationTask(String str, Notification notification) {
        this.packageName = str;
        this.notification = notification;
    }
}
