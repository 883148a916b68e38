package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayDeque;

/** Queues notifications for side-channel delivery on a handler thread of its own. */
public final class SideChannelHelper implements Handler.Callback {
    public final Context context;
    public final Handler handler;
    public final ArrayDeque<NotificationTask> taskQueue = new ArrayDeque<>();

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
        this.taskQueue.add((NotificationTask) message.obj);
        return true;
    }
}
