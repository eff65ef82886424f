package com.vk.core.tool.view.contentbrightness

import android.view.View

/**
 * Pauses brightness sampling while [view] scrolls: the first scrolled distance pauses it, and it
 * resumes once no scroll has arrived for [SETTLE_DELAY_MS]. Dispose resumes a pending pause at once.
 */
class ContentBrightnessScrollTracker(
    private val view: View,
    private val onPausedChanged: (Boolean) -> Unit,
) {
    private var paused = false
    private val resumeRunnable = Runnable { setPaused(false) }

    fun onScrolled(dy: Int) {
        if (dy == 0) return
        setPaused(true)
        view.removeCallbacks(resumeRunnable)
        view.postDelayed(resumeRunnable, SETTLE_DELAY_MS)
    }

    fun dispose() {
        view.removeCallbacks(resumeRunnable)
        setPaused(false)
    }

    private fun setPaused(paused: Boolean) {
        if (this.paused == paused) return
        this.paused = paused
        onPausedChanged(paused)
    }

    private companion object {
        const val SETTLE_DELAY_MS = 150L
    }
}
