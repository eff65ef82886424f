/*
 * Counts down on the main thread by reposting one runnable, which reports the whole seconds left
 * through onTick and fires onFinish at most once until reset. pause saves the milliseconds left
 * and cancels the runnable. resume turns that remainder into a new absolute end time, so time
 * spent paused is never counted. reset cancels pending work and clears both callbacks and all
 * timing state.
 */
package com.vk.superapp.browser.ui.splashad

import android.os.Handler
import android.os.Looper
import kotlin.math.ceil

internal class CountdownTimer {
    private val handler = Handler(Looper.getMainLooper())

    private var onTick: ((secondsLeft: Int) -> Unit)? = null
    private var onFinish: (() -> Unit)? = null

    private var endTimeMillis: Long = 0L
    private var remainingMillis: Long = 0L
    private var paused = true
    private var finished = false

    /**
     * Each run reads the wall clock against endTimeMillis, so a late delivery still reports the
     * right value instead of drifting.
     */
    private val tickRunnable = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            val millisUntilFinished = endTimeMillis - now
            if (millisUntilFinished <= 0L) {
                if (!finished) {
                    paused = true
                    remainingMillis = 0L
                    finished = true
                    onFinish?.invoke()
                }
                return
            }

            onTick?.invoke(millisUntilFinished.toSecondsCeil())
            // Waits at most one second, or only the remainder when less is left, so the last run
            // lands at or just past the end; e.g. 2400 ms left reports 3 and reposts after 1000
            // ms.
            handler.postDelayed(this, millisUntilFinished.coerceAtMost(1000L))
        }
    }

    fun reset() {
        handler.removeCallbacks(tickRunnable)
        onTick = null
        onFinish = null
        remainingMillis = 0L
        endTimeMillis = 0L
        paused = true
        finished = false
    }

    fun isFinished(): Boolean = finished

    fun pause() {
        if (paused) return

        // Clamped to zero so a pause after the end time leaves resume on its finish-only branch.
        remainingMillis = (endTimeMillis - System.currentTimeMillis()).coerceAtLeast(0L)
        paused = true
        handler.removeCallbacks(tickRunnable)
    }

    fun resume() {
        if (!paused) return

        if (remainingMillis <= 0L) {
            if (onFinish != null && !finished) {
                handler.post(tickRunnable)
            }
            return
        }

        paused = false
        val now = System.currentTimeMillis()
        endTimeMillis = now + remainingMillis

        handler.postDelayed(tickRunnable, remainingMillis.coerceAtMost(1000L))
    }

    /**
     * Rounds up, so 1 ms left still shows as 1 second.
     */
    private fun Long.toSecondsCeil(): Int = ceil(this / 1000.0).toInt()
}
