package ru.ok.tracer.crash.report

/**
 * One line of the log attached to a crash report; [length] is what counts against the log's limit.
 */
internal data class LogEntry(val message: String) {

    val length: Int
        get() = message.length
}
