/*
 * Detects main-thread stalls from a background thread. Each cycle posts a reset task to the main
 * looper and sleeps, and a pending flag that is still set means the main thread hasn't run the
 * task. After the first full timeout, the wait grows in 500 ms steps. The observer gets one early
 * notice near the timeout, and the reporter gets the error once the main thread answers or the
 * wait reaches 10000 ms. The reset task clears both the pending and reported flags, so a new stall
 * can be reported only after the main thread has run again.
 */
package ru.pelraro.appmetricstracker.monitors.anrmonitor

import android.os.Debug
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("unused")
internal class AnrWatchdog(
    private val timeoutMs: Long,
    private val appStateChecker: AppStateChecker
) : Thread() {

    fun interface AnrObserver {
        fun onAnr(error: ANRError)
    }

    fun interface AnrReporter {
        fun onReport(error: ANRError)
    }

    companion object {
        /**
         * Throws the ANRError on the watchdog thread, which ends run unless another reporter is
         * set.
         */
        private val defaultReporter: AnrReporter = AnrReporter { error ->
            throw error
        }

        private val defaultObserver: AnrObserver = AnrObserver { error ->
            // Default no-op observer
        }

        private val defaultInterruptionListener: InterruptionListener = InterruptionListener { exception ->
            Log.w("ANRWatchdog", "Interrupted: ${exception.message}")
        }

        /**
         * Runs on the main thread through resetTask. Clearing postPending tells the loop the main
         * thread is alive, and clearing reported lets the next stall be reported.
         */
        private fun resetState(watchdog: AnrWatchdog) {
            watchdog.postPending.set(false)
            watchdog.reported = false
        }
    }

    private var reporter: AnrReporter = defaultReporter
    private var observer: AnrObserver = defaultObserver
    private var interruptionListener: InterruptionListener = defaultInterruptionListener
    private var trackThreads = false
    private val handler = Handler(Looper.getMainLooper())
    private var name: String? = ""
    private val postPending = AtomicBoolean(false)
    private val resetTask = Runnable { resetState(this) }

    /**
     * Volatile because the main thread clears it in resetState while the watchdog thread reads and
     * sets it.
     */
    @Volatile
    private var reported = false

    fun interface InterruptionListener {
        fun onInterrupted(exception: InterruptedException)
    }

    interface AppStateChecker {
        fun isInBackground(): Boolean
        fun areAppComponentsInitialized(): Boolean
    }

    /**
     * Null restores the default observer, which does nothing, and the method returns this for
     * chaining.
     */
    fun setObserver(listener: AnrObserver?): AnrWatchdog {
        observer = listener ?: defaultObserver
        return this
    }

    /**
     * Null restores the default reporter, which throws the error.
     */
    fun setReporter(listener: AnrReporter?): AnrWatchdog {
        reporter = listener ?: defaultReporter
        return this
    }

    fun setInterruptionListener(listener: InterruptionListener): AnrWatchdog {
        interruptionListener = listener
        return this
    }

    /**
     * A non-null name selects ANRError.create with the name and the trackThreads flag; a null name
     * falls back to createWithoutName.
     */
    private fun buildAnrError(anrDuration: Long, isBackground: Boolean, isBootFinished: Boolean): ANRError {
        return if (name != null) {
            ANRError.create(anrDuration, name!!, trackThreads, isBackground, isBootFinished)
        } else {
            ANRError.createWithoutName(anrDuration, isBackground, isBootFinished)
        }
    }

    override fun run() {
        setName("|ANR-WatchDog|")

        // interval starts at the full timeout and drops to 500 ms while a stall lasts; waited
        // counts the milliseconds the current stall has lasted.
        var interval = timeoutMs
        var isBackground = appStateChecker.isInBackground()
        var isBootFinished = appStateChecker.areAppComponentsInitialized()

        var waited = 0L
        // Set when a stall was handled while the main thread was still blocked.
        var stallHandled = false

        while (!isInterrupted) {
            // Posts a new reset only after the last one has run, and samples app state at that
            // moment, so the error describes the state when the stall began.
            if (!postPending.get()) {
                postPending.set(true)
                isBackground = appStateChecker.isInBackground()
                isBootFinished = appStateChecker.areAppComponentsInitialized()
                handler.post(resetTask)
            }

            try {
                sleep(interval)
            } catch (e: InterruptedException) {
                // An interrupt ends the watchdog after the listener is notified.
                interruptionListener.onInterrupted(e)
                return
            }

            val isPending = postPending.get()
            val isUnderLimit = waited < 10000L
            // Fires the observer at most once per stall. With timeoutMs 2000, waited is 0 after
            // the first sleep and 2000 on the next check, which is inside 2000..2499. The check
            // after that sees 2500, which is outside the window.
            if (waited >= timeoutMs && waited < timeoutMs + 500L) {
                observer.onAnr(buildAnrError(waited, isBackground, isBootFinished))
            }

            // If we did not receive the signal, the UI thread seems slow/blocked
            if (isPending && isUnderLimit) {
                // Keeps polling every 500 ms until the main thread answers or waited reaches
                // 10000.
                waited += interval
                interval = 500L
                continue
            }

            // If we just got the error
            if (waited > 0 && !reported) {
                // The main thread answered after a stall that was already handled.
                if (stallHandled) {
                    // After a report at the 10000 ms limit, waited is kept and stallHandled is
                    // set. When resetTask later clears reported, this branch resets the cycle
                    // instead of reporting the same stall twice.
                    stallHandled = false
                    interval = timeoutMs
                    waited = 0L
                    continue
                }
                // Verify debugger isn't connected
                if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
                    Log.w(
                        "ANRWatchdog",
                        "An ANR was detected but ignored because the debugger is connected (you can prevent this with setIgnoreDebugger(true))"
                    )
                    // Marks the stall as reported without calling the reporter, so the loop waits
                    // for the main thread just as it does after a real report.
                    reported = true
                    stallHandled = isPending
                    if (!isPending) {
                        interval = timeoutMs
                        waited = 0L
                    }
                    continue
                }

                // The duration is the waited total. For example, a stall answered during the poll
                // after waited reached 3000 reports 3000, and one still blocked at the limit
                // reports 10000.
                reporter.onReport(buildAnrError(waited, isBackground, isBootFinished))
                reported = true
                // While the main thread is still blocked, waited and interval stay as they are.
                // The loop keeps polling every 500 ms without reporting again until resetTask
                // runs.
                stallHandled = isPending
                if (!isPending) {
                    interval = timeoutMs
                    waited = 0L
                }
            }
        }
    }
}
