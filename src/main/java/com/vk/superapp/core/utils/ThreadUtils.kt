package com.vk.superapp.core.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs work on the main thread or in the background.
 */
object ThreadUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val background: ExecutorService by lazy { Executors.newCachedThreadPool() }

    /** Runs [runnable] at once when called on the main thread, else posts it there. */
    fun runOnMainThread(runnable: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable() else mainHandler.post(runnable)
    }

    fun runOnMainThread(runnable: Runnable) = runOnMainThread { runnable.run() }

    fun runOnUiThread(runnable: () -> Unit) = runOnMainThread(runnable)

    /** Runs [runnable] on a background thread. */
    fun runAsync(runnable: () -> Unit) {
        background.execute(runnable)
    }

    fun execute(runnable: () -> Unit) = runAsync(runnable)
}
