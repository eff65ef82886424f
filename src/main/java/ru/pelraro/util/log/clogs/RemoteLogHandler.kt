/*
 * Forwards log records to a RemoteLogSink unless isDebug is set. Events at INFO or above become
 * log lines, ERROR throwables are also reported with their tag, and tagged values become
 * properties or keys.
 */
package ru.pelraro.util.log.clogs

import app.logging.LogEvent
import app.logging.LogRecord2 as LogRecord
import app.logging.TaggedLogRecord
import ru.pelraro.shared.cloud.logger.LogHandler
import ru.pelraro.shared.cloud.logger.record.LogLevel

class RemoteLogHandler(
        private val sink: RemoteLogSink,
        private val isDebug: Boolean
) : LogHandler {

    private fun handleLogRecord(record: LogEvent) {
        // Levels are compared by numeric value, so anything ranked at or above INFO passes.
        if (record.level.value >= LogLevel.INFO.value) {
            sink.log(record.message)
            record.throwable?.also {
                if (record.level == LogLevel.ERROR) {
                    sink.report(it, record.tag)
                }
            }
        }
    }

    private fun handleValueRecord(record: TaggedLogRecord) {
        val tag = record.tag
        // Values tagged for QA or support are not forwarded
        if (!tag.equals(TAG_QA, true) && !tag.equals(TAG_SUPPORT, true)) {
            // The early return keeps a property from also being sent as a key.
            record.takeIf { it.isProperty }?.also {
                sink.setProperty(it.key, it.value)
                return
            }
            sink.setKey(record.key, record.value)
        }
    }

    override fun handle(record: LogRecord) {
        if (isDebug) return

        // Records of any other type are ignored.
        when (record) {
            is LogEvent -> handleLogRecord(record)

            is TaggedLogRecord -> handleValueRecord(record)
        }
    }

    private companion object {
        @Deprecated("")
        const val TAG_QA = "qa"
        @Deprecated("")
        const val TAG_SUPPORT = "support"
    }
}
