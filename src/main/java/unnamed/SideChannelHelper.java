package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.app.INotificationSideChannel;

import java.util.HashSet;
import java.util.Objects;

/**
 * Delivers notifications over the side channel. On a handler thread of its own, each task binds
 * every service that answers android.support.BIND_NOTIFICATION_SIDE_CHANNEL in a package with an
 * enabled notification listener; once connected, the service gets the notification under id 1492
 * and is unbound. A service that fails to bind or throws just misses the task.
 */
public final class SideChannelHelper implements Handler.Callback {
    private static final String ACTION = "android.support.BIND_NOTIFICATION_SIDE_CHANNEL";
    public final Context context;
    public final Handler handler;

    public SideChannelHelper(Context context) {
        this.context = context;
        HandlerThread handlerThread = new HandlerThread("NotificationSideChannel");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper(), this);
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        NotificationTask task = (NotificationTask) message.obj;
        HashSet packages = enabledListenerPackages();
        for (ResolveInfo resolveInfo : this.context.getPackageManager().queryIntentServices(new Intent(ACTION), 0)) {
            ServiceInfo serviceInfo = resolveInfo.serviceInfo;
            if (packages.contains(serviceInfo.packageName)) {
                deliver(new ComponentName(serviceInfo.packageName, serviceInfo.name), task);
            }
        }
        return true;
    }

    /** The packages named in enabled_notification_listeners, parsed again only when it changed. */
    private HashSet enabledListenerPackages() {
        String value = Settings.Secure.getString(this.context.getContentResolver(), "enabled_notification_listeners");
        synchronized (NotificationHelper.enabledPackagesLock) {
            if (!Objects.equals(value, NotificationHelper.lastPackageName)) {
                HashSet packages = new HashSet();
                for (String name : value == null ? new String[0] : value.split(":")) {
                    ComponentName componentName = ComponentName.unflattenFromString(name);
                    if (componentName != null) {
                        packages.add(componentName.getPackageName());
                    }
                }
                // A new set rather than an update, so a caller still reading the old one is safe.
                NotificationHelper.enabledPackages = packages;
                NotificationHelper.lastPackageName = value;
            }
            return NotificationHelper.enabledPackages;
        }
    }

    private void deliver(ComponentName componentName, final NotificationTask task) {
        ServiceConnection connection = new ServiceConnection() {
            @Override // android.content.ServiceConnection
            public final void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    INotificationSideChannel.Stub.asInterface(binder).notify(task.packageName, 1492, null, task.notification);
                } catch (RemoteException unused) {
                    // The service is gone; it misses this task.
                } finally {
                    SideChannelHelper.this.context.unbindService(this);
                }
            }

            @Override // android.content.ServiceConnection
            public final void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound = false;
        try {
            bound = this.context.bindService(new Intent(ACTION).setComponent(componentName), connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException unused) {
            // Not allowed to bind this service: it misses the task.
        }
        // A failed bind still registers the connection, so it is released here.
        if (!bound) {
            this.context.unbindService(connection);
        }
    }
}
