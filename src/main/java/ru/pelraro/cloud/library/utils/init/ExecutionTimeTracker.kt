/*
 * Measures how long tagged blocks run and reports success, failure or overrun to the analytics
 * sink. Each track call starts a watcher coroutine in the tracker's own scope. The watcher sleeps
 * for the tag's threshold and, unless cancelled first, logs a too-long event and reports the stack
 * of the thread running that tag. Watchers live in runningJobs keyed by tag, so a new run of the
 * same tag cancels and replaces the old watcher. Completion removes the watcher and logs success,
 * while failure removes it first so that only a failure event is sent; the flag lambdas are read
 * again at each send.
 */
package ru.pelraro.cloud.library.utils.init

import android.os.Looper
import java.io.PrintWriter
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class ExecutionTimeTracker(
    private val executionTimeTrackerAnalytics: ExecutionTimeTrackerAnalytics,
    private val isSendTooLongEvents: () -> Boolean,
    private val isSendTooLongExceptions: () -> Boolean,
    private val isSendSuccessEvents: () -> Boolean,
    private val thresholdProvider: ThresholdProvider,
    private val currentAppStageProvider: () -> AppStage,
    private val coroutineScope: CoroutineScope,
) {
    // timeout watchers by tag
    private val runningJobs = ConcurrentHashMap<String, TrackedJob>()

    /**
     * Does nothing when no watcher is registered for the tag, which is how a run that already
     * logged a failure avoids also logging success.
     */
    private fun endTrackingInstance(tag: String, initType: String) {
        // Taken before launching so the duration excludes launch latency, e.g. start 1000 and end
        // 1250 give duration "250".
        val currentTime = System.currentTimeMillis()
        val tracked = runningJobs.remove(tag)
        tracked?.let { tj ->
            tj.job.cancel()
            if (isSendSuccessEvents()) {
                // report successful completion
                coroutineScope.launch {
                    executionTimeTrackerAnalytics.logEvent(
                        EVENT_SUCCESS_NAME,
                        mapOf(
                            KEY_TAG to tag,
                            KEY_SYNC_TYPE to initType,
                            KEY_DURATION to (currentTime - tj.startTime).toString(),
                            KEY_CURRENT_STAGE to currentAppStageProvider().value,
                        )
                    )
                }
            }
        }
    }

    private fun startTrackingInstance(tag: String, looper: Looper?, syncType: String) {
        // once the threshold passes, report the too long event and exception
        val job = coroutineScope.launch {
            // The threshold is in milliseconds, as delay expects; with 3000 the report fires 3 s
            // after start unless endTrackingInstance cancels the watcher first.
            val threshold = thresholdProvider.get(tag)
            delay(threshold)
            // The isActive checks skip reporting when the watcher is cancelled after delay has
            // already resumed.
            if (isSendTooLongEvents() && isActive) {
                executionTimeTrackerAnalytics.logEvent(
                    EVENT_TOO_LONG_INITIALIZATION_NAME,
                    mapOf(
                        KEY_TAG to tag,
                        KEY_SYNC_TYPE to syncType,
                        KEY_TIMEOUT to threshold.toString(),
                        KEY_CURRENT_STAGE to currentAppStageProvider().value
                    )
                )
            }
            if (isSendTooLongExceptions() && isActive) {
                // A thread is found by tag only when the work runs in a coroutine named after the
                // tag on a ThreadRegistry dispatcher; otherwise the caller's looper thread is
                // used, and with neither, no exception is reported.
                val thread = ThreadRegistry.findThreadByKey(tag) ?: looper?.thread
                if (thread != null) {
                    // The stack is captured now, so it shows where the tracked thread is when the
                    // threshold passes.
                    executionTimeTrackerAnalytics.reportTooLongInitialization(
                        TooLongInitializationException(
                            tag = tag,
                            stacktrace = thread.stackTrace,
                            executionTimeMs = threshold,
                            threadName = thread.name
                        )
                    )
                }
            }
        }
        // put returns any earlier watcher for this tag, and cancelling it keeps one live watcher
        // per tag.
        runningJobs.put(
            key = tag,
            value = TrackedJob(
                startTime = System.currentTimeMillis(),
                job = job
            )
        )?.job?.cancel()
    }

    /**
     * Runs function on the calling thread and returns its result, so the looper captured is the
     * caller's.
     */
    fun <T> trackSync(tag: String, function: () -> T): T {
        startTrackingInstance(
            tag = tag,
            looper = Looper.myLooper(),
            syncType = VALUE_SYNC_TYPE_SYNC
        )
        try {
            return function()
        } catch (ex: Throwable) {
            // Failure is logged before the finally block; the watcher is removed first so
            // endTrackingInstance logs no success for this run.
            runningJobs.remove(tag)?.job?.cancel()
            executionTimeTrackerAnalytics.logEvent(
                EVENT_FAILURE_NAME,
                mapOf(
                    KEY_TAG to tag,
                    KEY_SYNC_TYPE to VALUE_SYNC_TYPE_SYNC,
                    KEY_MESSAGE to (ex.message ?: "<none>"),
                    KEY_CURRENT_STAGE to currentAppStageProvider().value,
                )
            )
            // The original exception reaches the caller, and the finally block then finds no
            // watcher, so no success is logged.
            throw ex
        } finally {
            endTrackingInstance(
                tag = tag,
                initType = VALUE_SYNC_TYPE_SYNC
            )
        }
    }

    /**
     * Timing starts when the launched coroutine first runs, not at this call. CoroutineName(tag)
     * lets a ThreadTrackingDispatcher record the running thread under the tag. Cancelling the
     * returned Job raises CancellationException inside, which the catch logs as a failure.
     */
    fun trackAsync(tag: String, executionScope: CoroutineScope, function: suspend () -> Unit): Job {
        return (executionScope + CoroutineName(tag)).launch {
            startTrackingInstance(
                tag = tag,
                looper = Looper.myLooper(),
                syncType = VALUE_SYNC_TYPE_ASYNC
            )
            try {
                function()
            } catch (ex: Throwable) {
                runningJobs.remove(tag)?.job?.cancel()
                executionTimeTrackerAnalytics.logEvent(
                    EVENT_FAILURE_NAME,
                    mapOf(
                        KEY_TAG to tag,
                        KEY_SYNC_TYPE to VALUE_SYNC_TYPE_ASYNC,
                        KEY_MESSAGE to (ex.message ?: "<none>"),
                        KEY_CURRENT_STAGE to currentAppStageProvider().value,
                    )
                )
                throw ex
            } finally {
                endTrackingInstance(
                    tag = tag,
                    initType = VALUE_SYNC_TYPE_ASYNC
                )
            }
        }
    }

    suspend fun <T> trackSuspend(tag: String, function: suspend () -> T): T {
        startTrackingInstance(
            tag = tag,
            looper = Looper.myLooper(),
            syncType = VALUE_SYNC_TYPE_SYNC
        )
        // runCatching catches every Throwable, cancellation included; the failure is logged and
        // the watcher ended before getOrThrow rethrows it.
        val result = runCatching { function() }
        result.exceptionOrNull()?.let { ex ->
            runningJobs.remove(tag)?.job?.cancel()
            executionTimeTrackerAnalytics.logEvent(
                EVENT_FAILURE_NAME,
                mapOf(
                    KEY_TAG to tag,
                    KEY_SYNC_TYPE to VALUE_SYNC_TYPE_SYNC,
                    KEY_MESSAGE to (ex.message ?: "<none>"),
                    KEY_CURRENT_STAGE to currentAppStageProvider().value,
                )
            )
        }
        endTrackingInstance(
            tag = tag,
            initType = VALUE_SYNC_TYPE_SYNC
        )
        return result.getOrThrow()
    }

    /**
     * startTime is wall-clock milliseconds taken just after the watcher is launched.
     */
    private class TrackedJob(val startTime: Long, val job: Job)

    /**
     * Carries another thread's stack, not its own, so printStackTrace shows where the slow thread
     * was rather than the watcher coroutine that built this object.
     */
    class TooLongInitializationException(
        private val tag: String,
        private val stacktrace: Array<StackTraceElement>,
        executionTimeMs: Long,
        threadName: String
    ) : Throwable(
        message = "Too long initialization. Tag: $tag, Thread: $threadName, timeout: $executionTimeMs"
    ) {

        /**
         * Only the PrintWriter overload is overridden; println(this) writes the class name and
         * message, followed by the captured frames.
         */
        override fun printStackTrace(s: PrintWriter) {
            s.println(this)
            for (stackTraceElement in stacktrace) {
                s.println("\tat $stackTraceElement")
            }
        }
    }

    private companion object {
        private const val KEY_TAG = "tag"
        private const val KEY_MESSAGE = "message"
        private const val KEY_SYNC_TYPE = "sync_type"
        private const val KEY_TIMEOUT = "timeout"
        private const val KEY_DURATION = "duration"
        private const val KEY_CURRENT_STAGE = "stage"
        private const val VALUE_SYNC_TYPE_SYNC = "sync"
        private const val VALUE_SYNC_TYPE_ASYNC = "async"
        private const val EVENT_FAILURE_NAME = "event_module_initialization_failure"
        private const val EVENT_SUCCESS_NAME = "event_module_initialization_success"
        private const val EVENT_TOO_LONG_INITIALIZATION_NAME = "event_module_initialization_too_long"
    }
}
