/*
 * Records how long initialization steps take, as begin/end spans and instant markers, then writes
 * them to a trace JSON file and logs a per-thread summary. Until start() sets the base time and
 * turns tracing on, beginEvent, endEvent and recordInstant return without recording anything.
 * beginEvent parks a start record in a concurrent map keyed by name. endEvent takes it out and
 * appends a finished event to a list guarded by its own monitor, and recordInstant appends to that
 * same list. saveTrace runs only when enabled is true: on an IO coroutine from the given scope it
 * serializes the list, adds thread-name metadata, writes the file and then logs the summary.
 */
package ru.pelraro.cloud.utils.init

import android.content.Context
import android.os.Process
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import vk.team.cloud.logger.facade.CloudLogger

/**
 * enabled controls only saveTrace, while recording depends on start(). locale formats the
 * millisecond figures, so with the default "ru" a value of 2.5 prints as "2,50".
 */
class InitTimelineTracker(
    private val scope: CoroutineScope,
    private val enabled: Boolean = false,
    private val locale: Locale = Locale.forLanguageTag("ru")
) {

    /**
     * The thread is captured at begin, so a span ended on another thread is still attributed to
     * the thread that began it.
     */
    private data class InitEvent(
        val name: String,
        val category: String,
        val startTimeNanos: Long,
        val threadId: Int,
        val threadName: String
    )

    /**
     * Instant events have equal start and end times and isInstant set, so they are written with ph
     * "i" and no dur.
     */
    private data class CompletedEvent(
        val name: String,
        val category: String,
        val startTimeNanos: Long,
        val endTimeNanos: Long,
        val threadId: Int,
        val threadName: String,
        val isInstant: Boolean = false
    )

    /**
     * Keyed by name alone, so a second begin with the same name before its end replaces the
     * earlier start time.
     */
    private val pendingEvents = ConcurrentHashMap<String, InitEvent>()
    /**
     * Plain list; every read and write in this class goes through synchronized(completedEvents).
     */
    private val completedEvents = mutableListOf<CompletedEvent>()
    /**
     * Base for the trace ts offsets and the summary start deltas; it stays 0 until start() runs.
     */
    private val startTimeNanos = AtomicLong(0)
    /**
     * Only start() sets this, and nothing in this class sets it back to false.
     */
    private val tracingActive = AtomicBoolean(false)

    companion object;

    /**
     * For each thread id, keeps the last name seen among events, then appends one "M" metadata
     * record per id so trace viewers can label each thread track.
     */
    private fun addThreadNameMetadata(threadNames: MutableMap<Int, String>, traceEvents: JSONArray) {
        synchronized(completedEvents) {
            completedEvents.forEach { event ->
                threadNames[event.threadId] = event.threadName
            }
        }

        threadNames.forEach { (threadId, threadName) ->
            val metadata = JSONObject().apply {
                put("name", "thread_name")
                put("ph", "M")
                put("pid", Process.myPid())
                put("tid", threadId)
                put("args", JSONObject().apply {
                    put("name", threadName)
                })
            }
            traceEvents.put(metadata)
        }
    }

    /**
     * Measures the span from the earliest start to the latest end, so overlapping work counts
     * once: events at 0–3 ms and 1–5 ms give 5.0, not 7.
     */
    private fun getTotalDurationMs(): Double {
        // Reads the list while holding its lock; an empty list returns 0.0 instead of letting
        // minOf throw on no elements.
        val (firstStart, lastEnd) = synchronized(completedEvents) {
            if (completedEvents.isEmpty()) return 0.0

            completedEvents.minOf { it.startTimeNanos } to completedEvents.maxOf { it.endTimeNanos }
        }

        return (lastEnd - firstStart) / 1_000_000.0
    }

    private fun logDebug(message: String) {
        CloudLogger.cLogD("InitTimeline") {
            message
        }
    }

    private fun logSummary() {
        val summary = buildString {
            append("\n=== INIT TIMELINE SUMMARY ===\n")
            append("Total time: ${getTotalDurationMs()}ms\n\n")
            append("Events by thread:\n")

            // Groups by thread name, so distinct threads that share a name are merged; groups are
            // printed in alphabetical order.
            val eventsByThread = mutableMapOf<String, MutableList<CompletedEvent>>()
            synchronized(completedEvents) {
                completedEvents.forEach { event ->
                    eventsByThread.getOrPut(event.threadName) { mutableListOf() }.add(event)
                }
            }

            eventsByThread.toSortedMap().forEach { (threadName, events) ->
                append("\n[$threadName]\n")
                events.sortedWith(EventStartComparator()).forEach { event ->
                    val duration = (event.endTimeNanos - event.startTimeNanos) / 1_000_000.0
                    val startDelta = (event.startTimeNanos - startTimeNanos.get()) / 1_000_000.0
                    // %8.2f pads to width 8: an event 12_340_000 ns after start lasting 2_500_000
                    // ns prints "     12,34ms: name (2,50ms)" under the ru locale.
                    append("  ${String.format(locale, "%8.2f", startDelta)}ms: ${event.name}")
                    append(" (${String.format(locale, "%.2f", duration)}ms)\n")
                }
            }
        }
        logDebug(summary)
    }

    fun beginEvent(name: String, category: String = "init") {
        if (!tracingActive.get()) return
        val startTime = System.nanoTime()
        val threadId = Thread.currentThread().id.toInt()
        val threadName = Thread.currentThread().name

        pendingEvents[name] = InitEvent(
            name = name,
            category = category,
            startTimeNanos = startTime,
            threadId = threadId,
            threadName = threadName
        )
        logDebug("BEGIN: $name on thread $threadName")
    }

    /**
     * Needs a pending begin with the same name; an unmatched or already-ended name only logs a
     * warning, so ending twice records one event.
     */
    fun endEvent(name: String) {
        if (!tracingActive.get()) return
        val event = pendingEvents.remove(name)
        if (event == null) {
            logDebug("WARN: No begin event for $name")
            return
        }

        val endTime = System.nanoTime()
        val completed = CompletedEvent(
            name = event.name,
            category = event.category,
            startTimeNanos = event.startTimeNanos,
            endTimeNanos = endTime,
            threadId = event.threadId,
            threadName = event.threadName
        )

        synchronized(completedEvents) {
            completedEvents.add(completed)
        }

        // For example, 2_500_000 ns becomes 2.5 ms and is logged as "2,50".
        val duration = (endTime - event.startTimeNanos) / 1_000_000.0
        logDebug("END: $name - ${String.format(locale, "%.2f", duration)}ms on ${event.threadName}")
    }

    /**
     * These aliases forward to beginEvent and endEvent; beginTask fixes the category to "task".
     */
    fun begin(name: String, category: String = "init") = beginEvent(name, category)

    fun beginTask(name: String) = beginEvent(name, "task")

    fun end(name: String) = endEvent(name)

    /** Marks a point reached after [name]'s work, as an instant event. */
    fun continuation(name: String) = recordInstant(name)

    fun report(context: Context) = saveTrace(context)

    /**
     * Returns at once; the file is built and written later on Dispatchers.IO inside scope.
     */
    fun saveTrace(context: Context) {
        if (!enabled) return
        scope.launch(Dispatchers.IO) {
            try {
                // The millisecond timestamp in the name makes each save create a new file rather
                // than overwrite an earlier one.
                val traceFile = File(
                    context.getExternalFilesDir(null),
                    "init_trace_${System.currentTimeMillis()}.json"
                )

                val traceEvents = JSONArray()
                val baseTime = startTimeNanos.get()
                val threadNames = mutableMapOf<Int, String>()

                synchronized(completedEvents) {
                    completedEvents.forEach { event ->
                        val eventJson = JSONObject().apply {
                            put("name", event.name)
                            put("cat", event.category)
                            put("ph", if (event.isInstant) "i" else "X")
                            // Integer division turns nanoseconds into microseconds: an event
                            // 5_123_456 ns after the base gets ts 5123.
                            put("ts", (event.startTimeNanos - baseTime) / 1000) // microseconds

                            // "X" (complete) events need dur; instant events omit it.
                            if (!event.isInstant) {
                                put("dur", (event.endTimeNanos - event.startTimeNanos) / 1000)
                            }

                            put("pid", Process.myPid())
                            put("tid", event.threadId)

                            // Добавляем метаданные об имени потока
                            put("args", JSONObject().apply {
                                put("thread_name", event.threadName)
                            })
                        }
                        traceEvents.put(eventJson)
                    }
                }
                // Metadata records are appended after all event records. threadNames starts empty
                // here, so its contents come entirely from completedEvents.
                addThreadNameMetadata(threadNames, traceEvents)
                // toString(2) indents the JSON by two spaces per level.
                traceFile.writeText(traceEvents.toString(2))
                logDebug("Trace saved to: ${traceFile.absolutePath}")
                logDebug("Total events: ${completedEvents.size}")
                logSummary()
            } catch (e: Exception) {
                logDebug("Failed to save trace: ${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * Calling this again resets the base time that later ts offsets and deltas are measured from.
     */
    fun start() {
        startTimeNanos.set(System.nanoTime())
        tracingActive.set(true)
        logDebug("InitTimelineTracker started at ${startTimeNanos.get()}")
    }

    /**
     * Since start equals end, an instant adds no duration but still counts toward the
     * earliest-start and latest-end bounds in getTotalDurationMs.
     */
    fun recordInstant(name: String, category: String = "init") {
        if (!tracingActive.get()) return
        val time = System.nanoTime()
        val threadId = Thread.currentThread().id.toInt()
        val threadName = Thread.currentThread().name

        val event = CompletedEvent(
            name = name,
            category = category,
            startTimeNanos = time,
            endTimeNanos = time,
            threadId = threadId,
            threadName = threadName,
            isInstant = true
        )

        synchronized(completedEvents) {
            completedEvents.add(event)
        }
        logDebug("INSTANT: $name on $threadName")
    }

    /**
     * Orders events by start time only; sortedWith is stable, so events with equal starts keep
     * their list order.
     */
    private class EventStartComparator : Comparator<CompletedEvent> {
        override fun compare(a: CompletedEvent, b: CompletedEvent): Int {
            return compareValues(a.startTimeNanos, b.startTimeNanos)
        }
    }
}
