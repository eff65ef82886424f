/*
 * Prefixes a message with the name of the thread that emitted it, so ("main", "hi") yields
 * "[tid:main] hi". One StringBuilder is reused under a ReentrantLock.
 */
package ru.pelraro.util.log

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class LogMessageComposer {
    private val stringBuilder = StringBuilder()
    private val lock = ReentrantLock()

    fun composeLogMessage(emitterThreadName: String, message: String): String {
        // The lock spans append, toString and clear; without it, concurrent callers could
        // interleave parts of different messages in the shared builder.
        lock.withLock {
            return stringBuilder
                .append(CALL_LOCATION_THREAD_MARKER)
                .append(emitterThreadName)
                .append(CALL_LOCATION_THREAD_MESSAGE_MARKER)
                .let {
                    // the shared builder is cleared after each message
                    val value = stringBuilder.append(message).toString()
                    stringBuilder.clear()
                    value
                }
        }
    }

    private companion object {
        private const val CALL_LOCATION_THREAD_MARKER = "[tid:"
        private const val CALL_LOCATION_THREAD_MESSAGE_MARKER = "] "
    }
}
