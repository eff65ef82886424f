/*
 * Routes log calls into two SLF4J loggers that come from one file logging setup. Each level method
 * asks the LogFilter whether the entry may pass, then writes it to the main logger with its tag
 * placed in the MDC during the write. Key-value entries go to a second logger without filtering.
 * The companion create builds both loggers from a logger context configured by FileLoggerFactory.
 */
package app.logging.file

import android.content.Context
import app.logging3.FileLoggerFactory
import app.logging3.LogConfigPersister
import log.filter.LogFilter
import org.slf4j.MDC
import vk.team.cloud.logger.LogDelegate
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel

class FileLogDelegate(
    private val loggerAll: org.slf4j.Logger,
    private val keyValueLogger: org.slf4j.Logger,
    override val logFilter: LogFilter
) : LogDelegate {
    // Exposes the tag to the logging pattern through the MDC while the message is written
    private fun logWithTag(tag: String, log: () -> Unit) {
        // MDC values belong to the calling thread, so the tag reaches only entries written on this
        // thread between put and remove.
        MDC.put("tag", tag)
        log()
        MDC.remove("tag")
    }

    override fun warn(fingerPrint: Int, message: String, tag: String, throwable: Throwable?) {
        // Only warn and error pass the throwable to the filter; debug, trace and info call the
        // four-argument isAllowed.
        if (logFilter.isAllowed(LogLevel.WARN, fingerPrint, tag, message, throwable)) {
            logWithTag(tag) {
                loggerAll.warn(message, throwable)
            }
        }
    }

    override fun debug(fingerPrint: Int, message: String, tag: String) {
        if (logFilter.isAllowed(LogLevel.DEBUG, fingerPrint, tag, message)) {
            logWithTag(tag) {
                loggerAll.debug(message)
            }
        }
    }

    override fun trace(fingerPrint: Int, message: String, tag: String) {
        if (logFilter.isAllowed(LogLevel.TRACE, fingerPrint, tag, message)) {
            logWithTag(tag) {
                loggerAll.trace(message)
            }
        }
    }

    override fun info(fingerPrint: Int, message: String, tag: String) {
        if (logFilter.isAllowed(LogLevel.INFO, fingerPrint, tag, message)) {
            logWithTag(tag) {
                loggerAll.info(message)
            }
        }
    }

    override fun error(fingerPrint: Int, message: String, tag: String, throwable: Throwable?) {
        if (logFilter.isAllowed(LogLevel.ERROR, fingerPrint, tag, message, throwable)) {
            logWithTag(tag) {
                loggerAll.error(message, throwable)
            }
        }
    }

    /**
     * Key-value entries skip logFilter and the tag, and are always written at info level, with the
     * two arguments filling the {} placeholders.
     */
    override fun putProperty(key: String, property: String) {
        keyValueLogger.info("key: {} property: {}", key, property)
    }

    override fun putValue(key: String, value: String) {
        keyValueLogger.info("key: {} value: {}", key, value)
    }

    companion object {
        fun create(
            context: Context,
            fileLoggingConfig: FileLoggingConfig,
            logFilter: LogFilter,
            appId: String
        ): FileLogDelegate {
            val fileLoggerFactory = FileLoggerFactory
            // The LogConfigPersister built for this appId is passed as the callback for file
            // logging config changes.
            val loggerContext =
                fileLoggerFactory
                    .configure(
                        appId = appId,
                        context = context,
                        fileLoggingConfig = fileLoggingConfig,
                        onFileLoggingConfigChange = LogConfigPersister(appId)
                    )
            // Logger names are plain concatenations: appId "app" with logNameSpace ".main" gives
            // "app.main"; the key-value logger adds keyValueLogsParams.name the same way.
            val appLogger = loggerContext.getLogger("${appId}${fileLoggingConfig.logNameSpace}")
            val keyValueLogger = loggerContext.getLogger("${appId}${fileLoggingConfig.keyValueLogsParams.name}")
            return FileLogDelegate(appLogger, keyValueLogger, logFilter)
        }
    }
}
