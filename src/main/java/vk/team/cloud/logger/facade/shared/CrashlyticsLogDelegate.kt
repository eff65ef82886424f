/*
 * Routes shared-logger records to Tracer and Firebase Crashlytics: LogEvent records become log
 * messages and, for errors, reported throwables, while TaggedLogRecord key/value pairs become
 * Crashlytics custom keys.
 */
package vk.team.cloud.logger.facade.shared

import com.google.firebase.crashlytics.FirebaseCrashlytics
import ru.pelraro.shared.cloud.logger.LogHandler
import app.logging.LogEvent
import app.logging.LogRecord2
import app.logging.TaggedLogRecord
import ru.pelraro.shared.cloud.logger.record.LogLevel
import ru.ok.tracer.Tracer
import ru.ok.tracer.crash.report.A_2

internal class CrashlyticsLogDelegate : LogHandler {

    private val crashlytics = FirebaseCrashlytics.getInstance()

    private fun logEvent(record: LogEvent) {
        // Records below INFO are dropped; a throwable is forwarded only when the level is exactly
        // ERROR, so a WARN with a throwable logs just its message.
        if (record.level >= LogLevel.INFO) {
            A_2.f(record.message)
            crashlytics.log(record.message)
            record.throwable?.apply {
                if (record.level == LogLevel.ERROR) {
                    A_2.g(this, record.tag)
                }
            }
        }

    }

    private fun logTraceRecord(record: TaggedLogRecord) {
        // Case-insensitive, so tags such as "QA" or "SUPPORT" are skipped too.
        val isQa = record.tag.equals("qa", ignoreCase = true)
        val isSupport = record.tag.equals("support", ignoreCase = true)

        if (isQa || isSupport) {
            return
        }

        // Both branches write the same Crashlytics custom key; only the Tracer call differs.
        if (record.isCounter) {
            Tracer.n(record.key, record.value)
            crashlytics.setCustomKey(record.key, record.value)
        } else {
            Tracer.o(record.key, record.value)
            crashlytics.setCustomKey(record.key, record.value)
        }
    }

    override fun handle(record: LogRecord2) {
        // Any other LogRecord2 subtype is ignored.
        when (record) {
            is LogEvent -> logEvent(record)
            is TaggedLogRecord -> logTraceRecord(record)
        }
    }
}
