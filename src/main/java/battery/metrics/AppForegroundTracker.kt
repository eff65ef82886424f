/*
 * Reports app foreground and background transitions to two callbacks, each stamped with
 * SystemClock.elapsedRealtime. start attaches this tracker to three sources: activity lifecycle
 * callbacks, a CtaStoriesScreenKt instance that adds the tracker to its listeners, and a process
 * lifecycle observer. stop detaches each of them, so it belongs after start. notifyForeground and
 * notifyBackground log a message and then pass the timestamp to the matching callback.
 */
package battery.metrics

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ProcessLifecycleOwner
import diagnostics2.Logger2

internal class AppForegroundTracker(
    val appContext: Application,
    val reporter: Logger2,
    val onForeground: (elapsedRealtime: Long) -> Unit,
    val onBackground: (elapsedRealtime: Long) -> Unit
) : LoginModule {

    private companion object {
        fun backgroundMessage(elapsedRealtime: Long): String {
            return "onBackground at realtime=$elapsedRealtime"
        }

        fun foregroundMessage(elapsedRealtime: Long): String {
            return "onForeground at realtime=$elapsedRealtime"
        }

        /**
         * ProcessLifecycleOwner's lifecycle has to be changed on the main thread, which is why
         * start and stop route these calls there.
         */
        fun addLifecycleObserver(instance: AppForegroundTracker) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(instance.lifecycleObserver)
        }

        fun removeLifecycleObserver(instance: AppForegroundTracker) {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(instance.lifecycleObserver)
        }
    }

    val tag: String = AppForegroundTracker::class.java.simpleName

    @Volatile
    var foreground: Boolean = true

    @Volatile
    var stopped = false

    var activityCount = 0

    var receiver: CtaStoriesScreenKt? = null

    val activityCallbacks = ForegroundActivityCallbacks(this)

    val lifecycleObserver = ForegroundLifecycleObserver(this)

    fun start() {
        appContext.registerActivityLifecycleCallbacks(activityCallbacks)

        CtaStoriesScreenKt(appContext).apply {
            listeners.add(this@AppForegroundTracker)
            receiver = this
        }

        // On the main thread the observer is added at once. Otherwise it is posted, so it is
        // attached only after start has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            addLifecycleObserver(this)
        } else {
            Handler(Looper.getMainLooper()).post {
                addLifecycleObserver(this)
            }
        }
    }

    fun stop() {
        appContext.unregisterActivityLifecycleCallbacks(activityCallbacks)
        // Runs only if start set a receiver. Clearing the field afterwards makes a repeated stop
        // skip the unregister.
        receiver?.run {
            listeners.remove(this@AppForegroundTracker)
            appContext.unregisterReceiver(this)
        }
        receiver = null

        if (Looper.myLooper() == Looper.getMainLooper()) {
            removeLifecycleObserver(this)
        } else {
            Handler(Looper.getMainLooper()).post {
                removeLifecycleObserver(this)
            }
        }
    }

    fun notifyBackground() {
        // One timestamp feeds both the log message and the callback, so the two always agree.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        Log2.log(reporter, tag) { backgroundMessage(elapsedRealtime) }
        onBackground(elapsedRealtime)
    }

    fun notifyForeground() {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        Log2.log(reporter, tag) { foregroundMessage(elapsedRealtime) }
        onForeground(elapsedRealtime)
    }
}
