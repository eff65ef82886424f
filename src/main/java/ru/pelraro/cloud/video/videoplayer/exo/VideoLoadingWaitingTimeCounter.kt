/*
 * Measures load waiting time on the uptime clock: start() records a start moment, and stop() or
 * pause() add the time elapsed since then to a running total. The total stays null until the first
 * interval is added.
 */
package ru.pelraro.cloud.video.videoplayer.exo

import android.os.SystemClock
import javax.inject.Inject

/**
 * Accumulates the time spent waiting for a video to load.
 */
class VideoLoadingWaitingTimeCounter @Inject constructor() {

    /**
     * Null until an interval is added, so callers get null rather than zero.
     */
    private var totalWaitingTime: Long? = null
    private var loadStartTime: Long? = null
    private var isPaused = false

    fun getTotalWaitingTime(): Long? {
        return totalWaitingTime
    }

    fun stop() {
        if (!isPaused) {
            loadStartTime?.let {
                totalWaitingTime = (totalWaitingTime ?: 0L) + SystemClock.uptimeMillis() - it
            }
            loadStartTime = null
        }
    }

    fun pause() {
        if (!isPaused) {
            isPaused = true
            loadStartTime?.let {
                totalWaitingTime = ((totalWaitingTime ?: 0L) + SystemClock.uptimeMillis()) - it
            }
        }
    }

    fun start() {
        // A repeated start while an interval is open keeps the earlier start moment.
        if (!isPaused && loadStartTime == null) {
            loadStartTime = SystemClock.uptimeMillis()
        }
    }
}
