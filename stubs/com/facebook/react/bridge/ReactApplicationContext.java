/*
 * Stand-in for React Native's ReactApplicationContext: the application context that the host hands to
 * native modules, with the activity it currently shows and its native-modules thread.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReactApplicationContext extends ContextWrapper {
    private final ExecutorService nativeModulesThread = Executors.newSingleThreadExecutor(r -> new Thread(r, "mqt_native_modules"));
    private Activity currentActivity;

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void runOnNativeModulesQueueThread(Runnable runnable) {
        nativeModulesThread.execute(runnable);
    }
}
