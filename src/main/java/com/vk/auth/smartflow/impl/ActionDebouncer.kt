package com.vk.auth.smartflow.impl

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.vk.auth.utils.KeyboardVisibility
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Runs one action at a time: while busy, calls are ignored and return an empty
 * disposable; after the action has run, new calls are accepted again once
 * [CALLER_BUSY_RELEASE_DELAY_MS] has passed.
 */
class ActionDebouncer {

    private val handler = Handler(Looper.getMainLooper())

    private var busy = false

    /**
     * @param action run through [KeyboardVisibility.runAfterKeyboardHidden] unless a previous action is still in progress.
     */
    fun launch(context: Context, action: () -> Unit): Disposable {
        // Overlapping calls get an empty disposable, so disposing it cancels nothing.
        if (busy) {
            return Disposable.empty()
        }

        busy = true
        return KeyboardVisibility.runAfterKeyboardHidden(context) {
            action()
            // Busy is released only after the action runs; if the returned disposable is disposed
            // first, busy stays true.
            scheduleClearBusy()
        }
    }

    private fun scheduleClearBusy() {
        // Posted on the main looper, so for example a tap 300 ms after the action still gets
        // ignored, one at 400 ms is accepted.
        handler.postDelayed(::clearBusy, CALLER_BUSY_RELEASE_DELAY_MS)
    }

    private fun clearBusy() {
        busy = false
    }

    private companion object {
        const val CALLER_BUSY_RELEASE_DELAY_MS = 400L
    }
}
