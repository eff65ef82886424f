/*
 * Adapts a nullable Logger2 to LazyMessageLogger: each level method hands the matching Logger2
 * function reference to logThrough, which drops the message when logger is null and otherwise
 * forwards it, prefixed with the thread name when config is loggable.
 */
package com.obvator.welritec.payliblogging.impl.logging

import app.logging2.LazyMessageLogger
import app.logging2.Logger2
import app.logging2.Loggable
import kotlin.reflect.KFunction3

internal class ConfigLogger(
    private val config: Loggable?,
    private val logger: Logger2?
) : LazyMessageLogger {

    private fun logThrough(
        func: KFunction3<Logger2, Throwable?, () -> String, Unit>,
        throwable: Throwable?,
        message: () -> String
    ) {
        logger?.let {
            // The prefix and message() are computed only when Logger2 invokes the wrapper, so the
            // message stays lazy.
            val newMessage: () -> String = if (isVerbose()) {
                // Verbose mode wraps the message with extra context
                { "[${Thread.currentThread().name}] ${message()}" }
            } else {
                message
            }
            func(it, throwable, newMessage)
        }
    }

    /**
     * A null config counts as not verbose.
     */
    private fun isVerbose() = config?.isLoggable() ?: false

    override fun verbose(throwable: Throwable?, message: () -> String) {
        logThrough(Logger2::verbose, throwable, message)
    }

    override fun info(throwable: Throwable?, message: () -> String) {
        logThrough(Logger2::info, throwable, message)
    }

    override fun debug(throwable: Throwable?, message: () -> String) {
        logThrough(Logger2::debug, throwable, message)
    }

    override fun error(throwable: Throwable?, message: () -> String) {
        logThrough(Logger2::error, throwable, message)
    }
}
