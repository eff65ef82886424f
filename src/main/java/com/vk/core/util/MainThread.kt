/*
 * Runs work on the main thread through one Handler on the main looper, created lazily. The run
 * helpers execute inline when the caller is already on the main thread and asks for no delay, and
 * post otherwise. The other helpers post, cancel or rethrow through the same handler.
 */
package com.vk.core.util

import android.os.Handler
import android.os.Looper

/**
 * Helpers for running code on the main thread through a shared main [Handler].
 */
object MainThread {

    private val mainHandler = lazy(::createMainHandler)

    @JvmStatic
    val isMainThread: Boolean
        get() {
            return Looper.getMainLooper() == Looper.myLooper()
        }

    @JvmStatic
    val mainHandler2: Handler
        get() {
            return mainHandler.value
        }

    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        runOnMainThreadWithDelay(runnable, 0)
    }

    @JvmStatic
    fun runOnMainThreadWithDelay(runnable: Runnable, delay: Long) {
        // Any nonzero delay is posted, even from the main thread, so that the delay is honoured.
        if (isMainThread && delay == 0L) {
            runnable.run()
        } else {
            postDelayed2(runnable, delay)
        }
    }

    @JvmStatic
    fun postDelayed2(runnable: Runnable, delay: Long) {
        mainHandler2.postDelayed(runnable, delay)
    }

    @JvmStatic
    fun post2(action: () -> Unit) {
        // A new Runnable wraps action on each call, so removeCallbacks2 has no reference with
        // which to cancel a post2 task.
        mainHandler2.post { action.invoke() }
    }

    @JvmStatic
    fun removeCallbacks2(runnable: Runnable) {
        mainHandler2.removeCallbacks(runnable)
    }

    @JvmStatic
    fun throwOnMainThread(t: Throwable) {
        // Rethrowing inside a posted task raises the throwable on the main thread instead of the
        // caller's thread.
        postDelayed2({ rethrowOnMain(t) }, 0)
    }

    private fun rethrowOnMain(e: Throwable): Nothing {
        throw e
    }

    private fun createMainHandler(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
