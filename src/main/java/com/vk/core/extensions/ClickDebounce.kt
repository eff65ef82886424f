/*
 * Throttles view clicks through one process-wide TimedLock that is created lazily with a lock time
 * of 400. The wrapping helpers turn a listener or lambda into a View.OnClickListener. That
 * listener calls tryLockFor on the shared lock with the given time and forwards the click only
 * when the call returns false. Every throttled view therefore shares one lock, so a click on one
 * view can suppress a click on another. Passing null clears the view's click listener instead of
 * wrapping it.
 */
package com.vk.core.extensions

import android.view.View
import androidx.annotation.CheckResult
import com.vk.core.util.TimedLock

/**
 * The lock is built lazily on first use, and its getter is exposed to Java as
 * clickThrottleInstance.
 */
@get:JvmName("clickThrottleInstance")
private val clickThrottle by lazy { createClickThrottle() }

@CheckResult
fun isClickLocked(): Boolean {
    return getClickThrottle().tryLock()
}

fun getClickThrottle(): TimedLock {
    return clickThrottle
}

@CheckResult
fun isThrottleActive(): Boolean {
    return getClickThrottle().isLocked()
}

fun View.setThrottledClickListenerWithLock(lockTime: Long, listener: View.OnClickListener?) {
    listener ?: run {
        setOnClickListener(null)
        return
    }

    setOnClickListener(listener.wrapThrottled(lockTime))
}

fun View.setThrottledClickActionWithLock(lockTime: Long, listener: ((View) -> Unit)?) {
    listener ?: run {
        setOnClickListener(null)
        return
    }

    setOnClickListener(listener.wrapThrottledAction(lockTime))
}

fun View.setThrottledClickListener(listener: View.OnClickListener?) {
    setThrottledClickListenerWithLock(400L, listener)
}

fun View.setThrottledClickAction(listener: ((View) -> Unit)?) {
    setThrottledClickActionWithLock(400L, listener)
}

private fun createClickThrottle(): TimedLock = TimedLock(400L)

private fun throttledOnClick(lockTime: Long, listener: View.OnClickListener, view: View) {
    // The click is dropped whenever tryLockFor returns true; the lock time passed here can differ
    // from the 400 used at construction.
    if (!getClickThrottle().tryLockFor(lockTime)) {
        listener.onClick(view)
    }
}

private fun throttledOnClickAction(lockTime: Long, function: (View) -> Unit, view: View) {
    if (!getClickThrottle().tryLockFor(lockTime)) {
        function(view)
    }
}

/**
 * Uses the same 400 lock time as the other default helpers.
 */
fun View.OnClickListener.throttled(): View.OnClickListener = wrapThrottled(400L)

fun View.OnClickListener.wrapThrottled(lockTime: Long): View.OnClickListener {
    return View.OnClickListener {
        throttledOnClick(lockTime, this, it)
    }
}

fun ((View) -> Unit).wrapThrottledAction(lockTime: Long): View.OnClickListener {
    return View.OnClickListener {
        throttledOnClickAction(lockTime, this, it)
    }
}

/**
 * Checks isLocked before the block but calls tryLock only after it, so the block runs before the
 * lock is claimed; the tryLock result is ignored.
 */
inline fun runIfUnlocked(listener: () -> Unit) {
    if (!isThrottleActive()) {
        listener.invoke()
        getClickThrottle().tryLock()
    }
}
