/*
 * Log filter that passes every message and admits levels by a threshold. The configured level
 * always passes, and when exactly is false, any level with a higher value passes too.
 */
package app.log.filter

import ru.pelraro.shared.cloud.logger.filter.LogFilterAnswer
import ru.pelraro.shared.cloud.logger.record.LogLevel

class ThresholdLogFilter(private val level: LogLevel, private val exactly: Boolean) : LogFilter2 {
    override fun filterMessage(message: String, tag: String, level: LogLevel): LogFilterAnswer {
        return LogFilterAnswer.PASS
    }

    override fun filterLevel(tag: String, level: LogLevel): LogFilterAnswer {
        if (level == this.level)
            return LogFilterAnswer.PASS

        if (!exactly && level.value > this.level.value)
            return LogFilterAnswer.PASS

        return LogFilterAnswer.DENY
    }
}
