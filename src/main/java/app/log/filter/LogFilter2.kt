package app.log.filter

import ru.pelraro.shared.cloud.logger.filter.LogFilterAnswer
import ru.pelraro.shared.cloud.logger.record.LogLevel

/**
 * Filters answer separately for a level check and for a message check.
 */
interface LogFilter2 {
    fun filterMessage(message: String, tag: String, level: LogLevel): LogFilterAnswer

    fun filterLevel(tag: String, level: LogLevel): LogFilterAnswer
}

/** The filters built from a LogFilterConfig go by this name. */
typealias ConfiguredLogFilter = LogFilter2
