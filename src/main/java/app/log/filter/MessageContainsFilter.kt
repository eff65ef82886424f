/*
 * Denies any record whose message holds the configured substring; its level check always passes.
 */
package app.log.filter

import ru.pelraro.shared.cloud.logger.filter.LogFilterAnswer
import ru.pelraro.shared.cloud.logger.record.LogLevel

/**
 *
 * Deny record if message contains [text]
 *
 * */
class MessageContainsFilter(private val text: String) : ConfiguredLogFilter {

    /**
     * Matching is a case-sensitive substring check; tag and level are ignored.
     */
    override fun filterMessage(message: String, tag: String, level: LogLevel) = if (message.contains(text)) LogFilterAnswer.DENY else LogFilterAnswer.PASS

    override fun filterLevel(tag: String, level: LogLevel) = LogFilterAnswer.PASS
}
