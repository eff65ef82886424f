package com.vk.mvi

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** The thread MVI runtimes run their work on; work posted from it may run at once. */
class MviThread(runnable: Runnable, name: String) : Thread(runnable, name) {

    companion object {
        private val counter = AtomicInteger()

        val factory: ThreadFactory = ThreadFactory { MviThread(it, "mvi-${counter.incrementAndGet()}") }
    }
}
