/*
 * Keeps at most one snackbar active at a time and drives its lifetime through a main-looper
 * Handler. Callers register a SnackbarCallback with showRecord, which dismisses whatever record is
 * current and shows the new one. Timeouts and delayed hides are posted as messages whose obj is
 * the record, so they can be cancelled per record and are ignored once that record is no longer
 * current or pending. All record state is read and written under lock, while callback methods
 * always run on the main thread.
 */
package com.vk.core.snackbar

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

object SnackbarManager {
    /**
     * Only messages carrying a SnackbarRecord are handled; returning false lets any other message
     * fall through.
     */
    private val handler = Handler(Looper.getMainLooper()) { message ->
        when (message.obj) {
            is SnackbarRecord -> when (message.what) {
                MESSAGE_TIMEOUT -> {
                    // hideRecordIfActive drops timeouts for records that have already been
                    // replaced.
                    hideRecordIfActive(message.obj as SnackbarRecord, HideReason.Timeout)
                    true
                }

                MESSAGE_HIDE_WITH_REASON -> {
                    // The reason travels on the record itself, because the message only carries
                    // the record.
                    val record = message.obj as SnackbarRecord
                    hideRecordIfActive(record, record.hideReason)
                    true
                }

                else -> false
            }

            else -> false
        }
    }

    /**
     * Guards currentRecord and nextRecord, which the public methods may touch from any thread.
     */
    private val lock = Any()
    private var currentRecord: SnackbarRecord? = null
    private var nextRecord: SnackbarRecord? = null

    private var stub: SnackbarStub = SnackbarStub()

    /**
     * Showing the callback that is already current only restarts its timeout. A new record does
     * not start its own timeout here; the timeout begins when restartTimeout is called.
     */
    fun showRecord(callback: SnackbarCallback, duration: Long) {
        synchronized(lock) {
            if (isCurrent(callback)) {
                handler.removeCallbacksAndMessages(currentRecord)
                scheduleTimeout(currentRecord)
                return
            }

            if (!isCurrent(callback)) {
                // The new record is staged as next, so that it counts as pending while the old one
                // is dismissed with Consecutive. It is then promoted at once.
                nextRecord = SnackbarRecord(callback, duration)
                dismissRecord(currentRecord, HideReason.Consecutive)
                currentRecord = null
                nextRecord?.let { next ->
                    currentRecord = next
                    nextRecord = null
                    val targetCallback = next.callbackRef?.get()
                    if (targetCallback != null) {
                        runOnMainThread { targetCallback.show() }
                    } else {
                        // The callback was already collected, so nothing is shown and no record
                        // stays current.
                        currentRecord = null
                    }
                }
            }
        }
    }

    private fun hideRecordIfActive(record: SnackbarRecord, reason: HideReason) {
        synchronized(lock) {
            // Messages can outlive their record; only a record still current or pending is
            // dismissed.
            if (currentRecord == record || nextRecord == record) {
                dismissRecord(record, reason)
            }
        }
    }

    private fun isCurrent(callback: SnackbarCallback): Boolean {
        return currentRecord?.matchesCallback(callback) == true
    }

    private fun isPending(callback: SnackbarCallback): Boolean {
        return nextRecord?.matchesCallback(callback) == true
    }

    /**
     * Drops every message for the current record and forgets it. No onDismissed is sent.
     */
    fun cancelTimeout(callback: SnackbarCallback) {
        synchronized(lock) {
            if (isCurrent(callback)) {
                handler.removeCallbacksAndMessages(currentRecord)
                currentRecord = null
            }
        }
    }

    fun restartTimeout(callback: SnackbarCallback) {
        synchronized(lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(currentRecord)
            }
        }
    }

    fun pauseTimeout(callback: SnackbarCallback) {
        synchronized(lock) {
            // The paused flag stops a second pause from doing anything. Only the timeout message
            // is removed, so a delayed hide still fires.
            if (isCurrent(callback) && currentRecord?.paused == false) {
                currentRecord?.paused = true
                handler.removeMessages(MESSAGE_TIMEOUT, currentRecord)
            }
        }
    }

    /**
     * Resuming schedules the full duration again rather than the time that was left.
     */
    fun resumeTimeout(callback: SnackbarCallback) {
        synchronized(lock) {
            if (isCurrent(callback) && currentRecord?.paused == true) {
                currentRecord?.paused = false
                scheduleTimeout(currentRecord)
            }
        }
    }

    private fun scheduleTimeout(record: SnackbarRecord?) {
        handler.removeMessages(MESSAGE_TIMEOUT, record)
        // A null record falls back to 4000 ms. A record with durationMillis 3000 gets its timeout
        // message 3000 ms later.
        val duration = record?.durationMillis ?: 4000L
        // A duration of -1 means the snackbar stays until dismissed.
        if (duration != -1L) {
            handler.sendMessageDelayed(Message.obtain(handler, MESSAGE_TIMEOUT, record), duration)
        }
    }

    /**
     * The target is the current record, else the pending one; an unknown callback is ignored. A
     * delay of zero or less dismisses at once, and any earlier delayed hide for that record is
     * replaced.
     */
    fun dismissWithDelay(callback: SnackbarCallback, reason: HideReason, delayMillis: Long) {
        synchronized(lock) {
            val record = when {
                isCurrent(callback) -> currentRecord
                isPending(callback) -> nextRecord
                else -> null
            }

            if (record != null) {
                handler.removeMessages(MESSAGE_HIDE_WITH_REASON, record)
                if (delayMillis > 0L) {
                    // The handler reads the reason back from the record when the delayed message
                    // arrives.
                    record.hideReason = reason
                    handler.sendMessageDelayed(
                        Message.obtain(handler, MESSAGE_HIDE_WITH_REASON, record),
                        delayMillis
                    )
                } else {
                    dismissRecord(record, reason)
                }
            }
        }
    }

    private fun dismissRecord(record: SnackbarRecord?, reason: HideReason) {
        // When the callback has been collected, the function returns before removing the record's
        // messages.
        val ref = record?.callbackRef ?: return
        val targetCallback = ref.get() ?: return
        // This clears both the timeout and any delayed hide for the record, so onDismissed is not
        // sent twice by them.
        handler.removeCallbacksAndMessages(record)
        runOnMainThread { targetCallback.onDismissed(reason) }
    }

    /**
     * On the main thread the block runs inline, while the caller still holds lock. From other
     * threads it is posted.
     */
    private fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            handler.post { block() }
        }
    }

    /**
     * Message what codes; the obj of each message is the SnackbarRecord it concerns.
     */
    private const val MESSAGE_TIMEOUT = 0
    private const val MESSAGE_HIDE_WITH_REASON = 1

    /**
     * Implemented by a snackbar; the manager calls show when the snackbar becomes current and
     * onDismissed when it is removed.
     */
    interface SnackbarCallback {
        fun show()
        fun onDismissed(hideReason: HideReason)
    }

    private class SnackbarRecord(callback: SnackbarCallback, val durationMillis: Long) {
        /**
         * A weak reference, so the manager never keeps a snackbar alive; after collection the
         * record matches nothing.
         */
        val callbackRef: WeakReference<SnackbarCallback> = WeakReference(callback)
        var paused: Boolean = false
        /**
         * Manual unless dismissWithDelay stores another reason for a delayed hide.
         */
        var hideReason: HideReason = HideReason.Manual

        fun matchesCallback(callback: SnackbarCallback): Boolean {
            return callbackRef.get() == callback
        }
    }
}
