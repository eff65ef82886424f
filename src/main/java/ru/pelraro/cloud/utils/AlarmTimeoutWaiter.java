/*
 * Blocks a calling thread for a given time by using an AlarmManager broadcast instead of sleeping.
 * The constructor registers a TimeoutReceiver for an action string tied to this instance.
 * waitForTimeout schedules a PendingIntent for that action and waits on the shared TimeoutLock,
 * and onReceive wakes it with notifyAll. The listener gets waitInThread before the wait and
 * resumeInThread when the alarm arrives. onReceive runs on the main thread, so waitForTimeout must
 * be called from another thread, or it never returns.
 */
package ru.pelraro.cloud.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.pelraro.cloud.service.network.TaskQueue;

public class AlarmTimeoutWaiter {
    public final String timeoutAction;
    private final Context context;
    private final TaskQueue.TaskQueueListener callback;
    private final TimeoutLock lock = new TimeoutLock();

    public AlarmTimeoutWaiter(Context context, TaskQueue.TaskQueueListener callback) {
        // Appending hashCode gives each instance its own action, so one instance's alarm does not
        // wake another instance's waiter.
        timeoutAction = "ACTION_TIMEOUT_COMPLETED" + hashCode();
        this.context = context;
        this.callback = callback;
        TimeoutReceiver receiver = new TimeoutReceiver(callback, lock, timeoutAction);
        IntentFilter filter = new IntentFilter(timeoutAction);
        // From API 33 an export flag is required, and NOT_EXPORTED keeps the receiver to
        // broadcasts sent from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void waitForTimeout(long waitTime) throws InterruptedException {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(timeoutAction);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        callback.waitInThread();
        synchronized (lock) {
            // The alarm is set while the lock is held, so the receiver cannot notify before
            // wait() begins.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + waitTime, pendingIntent);
            lock.wait();
        }
    }

    private static class TimeoutLock {
    }

    public static class TimeoutReceiver extends BroadcastReceiver {
        private final String action;
        private final TaskQueue.TaskQueueListener listener;
        private final Object waitLock;

        public TimeoutReceiver(TaskQueue.TaskQueueListener listener, Object waitLock, String action) {
            this.listener = listener;
            this.waitLock = waitLock;
            this.action = action;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with any other action are ignored before the listener or the lock is
            // touched.
            if (!action.equals(intent.getAction())) {
                return;
            }
            listener.resumeInThread();
            synchronized (waitLock) {
                waitLock.notifyAll();
            }
        }
    }
}
