package logging

/**
 * Logger that writes under a tag; createLogger gives a child logger for a sub-tag. The push
 * client's start hands its messages to one.
 */
interface TaggedLogger {
    fun createLogger(tag: String): TaggedLogger
    fun verbose(message: String, throwable: Throwable?)
    fun debug(message: String, throwable: Throwable?)
    fun info(message: String, throwable: Throwable?)
    fun warn(message: String, throwable: Throwable?)
    fun error(message: String, throwable: Throwable?)
}
