package ru.pelraro.id.ui.widgets.recycler

import android.os.Handler
import android.os.Looper
import java.util.Date

/**
 * Counts whole seconds down on the main looper and reports start, each tick and the end through
 * the callbacks.
 */
class CountdownTimer(
    private val onTimerEnd: () -> Unit,
    private val onTimerTick: (Long) -> Unit,
    private val onTimerStart: () -> Unit
) {

    private val handler = Handler(Looper.getMainLooper())

    private var timerJob: Runnable? = null

    // Set by cancel(); the next tick consumes it and stops.
    private var paused = false

    /**
     * Removes any pending tick first, so two countdowns never run on the same handler.
     */
    fun start(delay: Delay) {
        timerJob?.let { handler.removeCallbacks(it) }

        // Both ends are truncated to whole seconds, e.g. 10500 + 60000 ms gives 70 and a start at
        // 10900 ms gives 10, so 60 ticks.
        val endPoint = (delay.delayFrom + delay.delay) / 1000L
        val start = (Date().time) / 1000L

        // An already elapsed delay ends at once, without calling onTimerStart or onTimerTick.
        if (endPoint <= start) {
            onTimerEnd()
            return
        }

        onTimerStart()

        tick(endPoint - start, onTimerEnd, onTimerTick)
    }

    fun cancel() {
        paused = true
        timerJob?.let { handler.removeCallbacks(it) }
        timerJob = null
    }

    // Counts down one second per call until the remaining seconds reach zero.
    private fun tick(timeLeft: Long, onTimerEnd: () -> Unit, onTimerTick: (Long) -> Unit) {
        if (paused) {
            paused = false
            return
        }
        if (timeLeft == 0L) {
            onTimerEnd()
            timerJob = null
            return
        }
        onTimerTick(timeLeft)

        timerJob = Runnable { tick(timeLeft - 1, onTimerEnd, onTimerTick) }
        // Ticks are one second apart, so the last onTimerTick reports 1 and onTimerEnd fires a second
        // later.
        handler.postDelayed(timerJob!!, 1000L)
    }

    companion object
}
