/*
 * Reads a shared log channel on one lazily started coroutine, gives each LogEvent or
 * TaggedLogRecord to every registered handler in order, then forwards it to the outgoing channel
 * for its type. Nothing flows until start() is called, and the loop rereads the handlers field for
 * each record.
 */
package ru.pelraro.shared.cloud.logger

import app.logging.LogEvent
import app.logging.LogRecord2 as LogRecord
import app.logging.TaggedLogRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Receives log records from [logsChannel], passes each of them to the registered handlers
 * and forwards it to the channel that matches its type.
 */
internal class LogsAsyncCycleBufferedQueue(
    private val logsChannel: Channel<LogRecord>,
    private val scope: CoroutineScope,
    logBackBufferSize: Int,
) {

    /**
     * Both outgoing channels buffer up to logBackBufferSize and are fed with trySend, which never
     * waits, so a record is not forwarded while the buffer is full.
     */
    val eventChannelA = Channel<LogEvent>(logBackBufferSize)
    val eventChannelB = Channel<TaggedLogRecord>(logBackBufferSize)

    private var handlers: Array<LogHandler> = emptyArray()

    /**
     * Launched LAZY, so the loop waits for start(); calling start on an already started job does
     * nothing.
     */
    @Volatile
    private var startJob: Job = createStartJob()

    private fun createStartJob(): Job {
        return scope.launch(start = CoroutineStart.LAZY) {
            for (record in logsChannel) {
                when (record) {
                    is LogEvent -> {
                        if (handlers.isNotEmpty()) {
                            for (handler in handlers) {
                                handler.handle(record)
                            }
                        }
                        eventChannelA.trySend(record)
                    }

                    is TaggedLogRecord -> {
                        if (handlers.isNotEmpty()) {
                            for (handler in handlers) {
                                handler.handle(record)
                            }
                        }
                        eventChannelB.trySend(record)
                    }
                }
            }
        }
    }

    fun addHandler(handler: LogHandler) {
        // Builds a one-larger copy: 2 handlers become 3, with the new one at index 2.
        handlers = Array(handlers.size + 1) { index ->
            if (index > handlers.lastIndex) handler else handlers[index]
        }
    }

    fun addHandlers(handlers: List<LogHandler>) {
        val oldHandlers = this.handlers
        this.handlers = Array(this.handlers.size + handlers.size) { index ->
            if (index > oldHandlers.lastIndex) {
                handlers[index - oldHandlers.size]
            } else {
                oldHandlers[index]
            }
        }
    }

    fun start() {
        startJob.start()
    }
}
