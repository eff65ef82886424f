package ru.pelraro.shared.cloud.logger

import app.logging.LogRecord2

/**
 * Receives every record the logger's queue takes in; [init] runs once when the handler is added.
 */
interface LogHandler {
    fun init() {}

    fun handle(record: LogRecord2)
}
