/*
 * Runs tasks on the main thread. The poster from createPoster, built lazily, runs a task inline
 * when the caller is already on the main looper and posts it otherwise.
 */
package com.vk.lifecycle

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.locks.ReentrantReadWriteLock

object MainThreadPoster {

    private val mainThreadPoster by lazy {
        createPoster()
    }

    private val lock = ReentrantReadWriteLock()

    private val readyLatch = CountDownLatch(1)

    private val pending = LinkedHashSet<Any>()

    private fun postOrRun(handler: Handler, runnable: Runnable) {
        // Inline, the task finishes before the call returns.
        if (Looper.myLooper() == handler.looper) runnable.run() else handler.post(runnable)
    }

    private fun createPoster(): (Runnable) -> Unit = with(Handler(Looper.getMainLooper())) {
        { postOrRun(this, it) }
    }

}
