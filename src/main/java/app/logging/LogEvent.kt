package app.logging

import ru.pelraro.shared.cloud.logger.record.LogLevel

/**
 * A message record, with the error it reports if any.
 */
class LogEvent : LogRecord2() {

    var message: String = ""
        private set

    var throwable: Throwable? = null
        private set

    val throwableMessage: String get() = throwable?.message.orEmpty()

    val source: String get() = tag

    fun fill(message: String, tag: String, level: LogLevel, throwable: Throwable?): LogEvent {
        stamp(tag, level)
        this.message = message
        this.throwable = throwable
        return this
    }

    fun m(message: String, tag: String, level: LogLevel, throwable: Throwable?): LogEvent =
        fill(message, tag, level, throwable)

    /** Replaces the characters from [start] to [end] (inclusive) with '*', keeping the length. */
    fun maskRange(start: Int, end: Int) {
        if (start > end || start < 0 || end >= message.length) return
        message = message.replaceRange(start, end + 1, "*".repeat(end - start + 1))
    }
}
