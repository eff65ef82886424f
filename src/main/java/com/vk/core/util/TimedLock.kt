package com.vk.core.util

import android.os.Handler
import android.os.Looper

/**
 * This class is used to lock a piece of task for a specific amount of time.
 * It uses a [handler] to handle a message in the message queue in order to manage the timed lock.
 *
 * @property defaultLockTime amount of time expected to use in default lock method
 */
@Suppress("MemberVisibilityCanBePrivate")
class TimedLock(private val defaultLockTime: Long) {

    companion object {
        @Volatile
        private var enabled = true
    }

    private val handler: Handler = Handler(Looper.getMainLooper())

    @Synchronized
    fun tryLock(): Boolean {
        // Returns true when already locked, so it means "blocked", not "acquired".
        if (isLocked()) return true

        lockDefault()

        return false
    }

    @Synchronized
    fun tryLockFor(timeout: Long): Boolean {
        if (isLocked()) return true

        scheduleLock(timeout)

        return false
    }

    @Synchronized
    fun isLocked(): Boolean {
        // The lock is held while the delayed message 0 is still pending, and it expires when the
        // message is delivered.
        return handler.hasMessages(0)
    }

    @Synchronized
    fun lockDefault() {
        scheduleLock(defaultLockTime)
    }

    @Synchronized
    fun scheduleLock(lockTime: Long) {
        // When disabled, nothing is scheduled, so isLocked stays false and tryLock never blocks.
        if (enabled) {
            // Calling this again while locked queues another message, which can extend the lock.
            handler.sendEmptyMessageDelayed(0, lockTime)
        }
    }
}
