package ru.ok.tracer.crash.report

import android.util.Log
import java.util.ArrayDeque

/**
 * Crash report log: [f] adds a message to the recent log kept for the next report, [g] reports a
 * non-fatal error.
 */
object A_2 {
    private const val TAG = "Tracer"
    private const val MAX_LOG_SIZE = 128
    private val log = ArrayDeque<String>()

    @JvmStatic
    fun f(message: String) {
        synchronized(log) {
            if (log.size == MAX_LOG_SIZE) log.removeFirst()
            log.addLast(message)
        }
    }

    @JvmStatic
    fun g(throwable: Throwable, tag: String? = null) {
        Log.w(TAG, "Non-fatal" + (tag?.let { " [$it]" } ?: ""), throwable)
    }

    fun recentLog(): List<String> = synchronized(log) { log.toList() }
}
