package app.log.filter

import ru.pelraro.shared.cloud.logger.filter.LogFilterAnswer
import ru.pelraro.shared.cloud.logger.record.LogLevel

/**
 *
 * Deny record if its tag equals [expectedTag]; message text is not checked
 * */
class TagEqualsFilter(private val expectedTag: String) : ConfiguredLogFilter {

    /**
     * Message stage always passes because denial is already decided by tag in filterLevel.
     */
    override fun filterMessage(message: String, tag: String, level: LogLevel) = LogFilterAnswer.PASS

    /**
     * Exact, case-sensitive tag comparison, independent of level.
     */
    override fun filterLevel(tag: String, level: LogLevel) = if (tag == expectedTag) LogFilterAnswer.DENY else LogFilterAnswer.PASS

}
