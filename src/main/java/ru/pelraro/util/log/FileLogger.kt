/*
 * Writes events as plain lines through a caller-supplied FileHandler, using a private
 * java.util.logging logger that owns that handler. log sends event.toString() at INFO,
 * LogMessageFormatter reduces each record to its message plus a line separator, and flush pushes
 * buffered output to the handler's file.
 */
package ru.pelraro.util.log

import java.util.concurrent.locks.ReentrantLock
import java.util.logging.FileHandler
import java.util.logging.Formatter
import java.util.logging.Level
import java.util.logging.LogRecord
import kotlin.concurrent.withLock
import kotlin.random.Random

/**
 * Обеспечивает логгирование на устройство
 * Использует [LogMessageFormatter] для логгирования сообщений
 */
class FileLogger(
    private val fileHandler: FileHandler
) {

    /**
     * The name adds the current time and a random int, so getLogger returns a fresh logger rather
     * than a shared one that may already carry handlers.
     */
    private val logger = java.util.logging.Logger.getLogger(
        FileLogger::class.java.name + "_" + System.currentTimeMillis() + "_" + Random.nextInt()
    ).apply {
        // Keeps records away from the parent loggers' handlers, such as the console.
        useParentHandlers = false
        // Sets the formatter on the passed handler itself, so anything else writing through that
        // handler gets this format too.
        fileHandler.formatter = LogMessageFormatter()
        this.addHandler(fileHandler)
    }

    fun flush() {
        fileHandler.flush()
    }

    /**
     * Производит логгирование события
     */
    fun log(event: Event) {
        logger.log(Level.INFO, event.toString())
    }

    private class LogMessageFormatter : Formatter() {
        private val lineSeparator = System.lineSeparator()
        private val stringBuilder = StringBuilder()
        /**
         * format may be called from several threads while the single StringBuilder is shared, so
         * the lock keeps appends and clear from interleaving.
         */
        private val lock = ReentrantLock()

        override fun format(r: LogRecord): String {
            return lock.withLock {
                stringBuilder
                    .append(r.message)
                    .append(lineSeparator)
                    .toString().also {
                        stringBuilder.clear()
                    }
            }
        }
    }
}
