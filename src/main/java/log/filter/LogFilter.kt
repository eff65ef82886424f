/*
 * Decides whether a log entry passes: level checks run first, then the first filter that matches
 * rejects the entry, and an entry that no filter matches is allowed.
 */
package log.filter

import java.util.concurrent.atomic.AtomicInteger

import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel

data class LogFilter(
    private val filters: List<LogFilter2>,
    val minLogLevel: LogLevel,
    private val exactly: Boolean = false
) {
    // Number of entries that passed the level checks and were matched against the filters
    private val matchCount = AtomicInteger()

    fun isAllowed(
        logLevel: LogLevel,
        fingerPrint: Int,
        tag: String,
        message: String,
        throwable: Throwable? = null,
    ): Boolean = when {
        // With exactly set, only entries at precisely minLogLevel can get through.
        exactly && !minLogLevel.equals(logLevel) -> false
        minLogLevel.isHigherThan(logLevel) -> false
        else -> {
            matchCount.incrementAndGet()
            filters.firstOrNull {
                it.matches(fingerPrint, tag, message, throwable)
            }?.run {
                // A match increments that filter's counter when it has one, then rejects the
                // entry.
                counter()?.incrementAndGet()
                false
            } ?: true
        }
    }
}
