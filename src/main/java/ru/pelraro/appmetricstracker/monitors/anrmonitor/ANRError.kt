package ru.pelraro.appmetricstracker.monitors.anrmonitor

import android.os.Looper

/**
 * Thrown or reported when the main thread did not respond for [duration] ms. Its own stack is
 * empty: the causes carry the stack of the main thread first, then of the other tracked threads.
 */
class ANRError private constructor(
    val duration: Long,
    val isBackground: Boolean,
    val isBootFinished: Boolean,
    threads: ThreadStack?,
) : Error("Application Not Responding for at least $duration ms.", threads) {

    /** One thread's stack; the next thread's stack is its cause. */
    class ThreadStack(name: String, stack: Array<StackTraceElement>, next: ThreadStack?) : Throwable(name, next) {
        init {
            stackTrace = stack
        }

        override fun fillInStackTrace(): Throwable = this
    }

    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }

    companion object {
        private fun describe(thread: Thread) = "${thread.name} (state = ${thread.state})"

        /**
         * Stacks of the main thread and of every live thread whose name starts with [prefix];
         * threads with an empty stack are kept only when [trackThreads] is set.
         */
        fun create(duration: Long, prefix: String, trackThreads: Boolean, isBackground: Boolean, isBootFinished: Boolean): ANRError {
            val main = Looper.getMainLooper().thread
            val stacks = Thread.getAllStackTraces().filterKeys { it !== main && it.name.startsWith(prefix) }
                .filterValues { trackThreads || it.isNotEmpty() }
                .entries.sortedBy { it.key.name }
            var chain: ThreadStack? = null
            for ((thread, stack) in stacks.asReversed()) chain = ThreadStack(describe(thread), stack, chain)
            return ANRError(duration, isBackground, isBootFinished, ThreadStack(describe(main), main.stackTrace, chain))
        }

        /** Only the main thread's stack. */
        fun createWithoutName(duration: Long, isBackground: Boolean, isBootFinished: Boolean): ANRError {
            val main = Looper.getMainLooper().thread
            return ANRError(duration, isBackground, isBootFinished, ThreadStack(describe(main), main.stackTrace, null))
        }
    }
}

/** Hang phase: before the boot finished, in background or in foreground. */
fun ANRError.mainThreadStage(): HangStage = when {
    !isBootFinished -> HangStage.INIT
    isBackground -> HangStage.BACKGROUND
    else -> HangStage.FOREGROUND
}
