/*
 * Counts frames for one screen session in atomic counters, since frames may be recorded on a
 * different thread from the one that reads them. The tracker calls reset when a session starts and
 * recordFrame for each frame counted during a scroll. takeSnapshot reads each count and sets it
 * back to zero. Every frame adds one to the total and to exactly one of the normal, slightly
 * delayed or missed buckets.
 */
package ru.pelraro.cloud.gallery.performance

import java.util.concurrent.atomic.AtomicInteger

internal class FrameStatsCollector {

    data class Snapshot(
        val totalFrames: Int,
        val jankFrames: Int,
        val droppedFrames: Int,
        val normalFrames: Int,
        val slightlyDelayedFrames: Int,
        val missedFrames: Int,
    )

    private val totalFrames = AtomicInteger(0)
    private val jankFrames = AtomicInteger(0)
    private val droppedFrames = AtomicInteger(0)
    private val normalFrames = AtomicInteger(0)
    private val slightlyDelayedFrames = AtomicInteger(0)
    private val missedFrames = AtomicInteger(0)

    /**
     * With a 16 ms interval, 16 ms counts as normal, 17–36 ms as slightly delayed, and 37 ms or
     * more as missed; jank is counted apart from these buckets, from the caller's flag.
     */
    fun recordFrame(isJank: Boolean, dropCount: Int, durationMs: Long, vsyncIntervalMs: Long) {
        totalFrames.incrementAndGet()
        droppedFrames.addAndGet(dropCount)
        if (isJank) jankFrames.incrementAndGet()
        when {
            durationMs <= vsyncIntervalMs -> normalFrames.incrementAndGet()
            durationMs <= vsyncIntervalMs + 20 -> slightlyDelayedFrames.incrementAndGet()
            else -> missedFrames.incrementAndGet()
        }
    }

    fun reset() {
        totalFrames.set(0)
        jankFrames.set(0)
        droppedFrames.set(0)
        normalFrames.set(0)
        slightlyDelayedFrames.set(0)
        missedFrames.set(0)
    }

    fun takeSnapshot(): Snapshot? {
        // The total is read and zeroed first; a zero total returns null and leaves the other
        // counters as they are.
        val total = totalFrames.getAndSet(0)
        if (total == 0) return null
        return Snapshot(
            totalFrames = total,
            jankFrames = jankFrames.getAndSet(0),
            droppedFrames = droppedFrames.getAndSet(0),
            normalFrames = normalFrames.getAndSet(0),
            slightlyDelayedFrames = slightlyDelayedFrames.getAndSet(0),
            missedFrames = missedFrames.getAndSet(0),
        )
    }
}
