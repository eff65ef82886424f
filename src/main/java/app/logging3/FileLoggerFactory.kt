/*
 * Builds a fresh logback LoggerContext that writes to rolling, gzip-archived files in a directory
 * under the app's files dir. configure passes the config to the listener before any appender opens
 * a file. It then creates one filtered appender per logsParams entry for the root logger, plus one
 * unfiltered appender for the key-value logger named in the config. If any filtered appender fails
 * to build, the ones already started are stopped and a new, unconfigured context is returned
 * instead. Both builders share the same encoder and size-and-time rolling setup, and only the
 * filtered one adds a level threshold and an optional tag filter.
 */
package app.logging3

import android.content.Context
import android.util.Log
import app.logging.file.FileLoggerParams
import app.logging.file.FileLoggingConfig
import ch.qos.logback.classic.Level
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.filter.ThresholdFilter
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.SizeAndTimeBasedRollingPolicy
import ch.qos.logback.core.util.FileSize
import ch.qos.logback.core.util.StatusPrinter
import java.io.File
import org.slf4j.Logger
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel

object FileLoggerFactory {

    fun configure(
        appId: String,
        context: Context,
        fileLoggingConfig: FileLoggingConfig,
        onFileLoggingConfigChange: FileLoggingConfigListener,
    ): LoggerContext {
        onFileLoggingConfigChange.onConfigChanged(context, fileLoggingConfig)

        val loggerContext = LoggerContext()
        // reset clears the context's default setup before appenders are attached.
        loggerContext.reset()

        val logsDir = context.filesDir.resolve(fileLoggingConfig.logDirName)
        logsDir.mkdirs()

        val startedAppenders = mutableListOf<RollingFileAppender<ILoggingEvent>>()
        // An appender is added to startedAppenders only after it has been built and started, so
        // the cleanup below stops exactly those.
        val rollingAppenders = fileLoggingConfig.logsParams
            .map { params ->
                runCatching { createCompressingAppender(loggerContext, logsDir, params).also(startedAppenders::add) }
                    .getOrElse { throwable ->
                        Log.e(
                            /* tag = */ null,
                            /* msg = */ "Ошибка при создании appender ${params.name}",
                            /* tr = */ throwable,
                        )
                        startedAppenders.forEach { it.stop() }
                        // This non-local return leaves configure from inside the map lambda, so
                        // the remaining params and the key-value appender are never created.
                        return LoggerContext()
                    }
            }
        // This call is outside runCatching, so an exception here propagates to the caller.
        val mainAppender = createPlainAppender(loggerContext, logsDir, fileLoggingConfig.keyValueLogsParams)

        val rootLogger = loggerContext.getLogger(Logger.ROOT_LOGGER_NAME)
        // Level.ALL lets every event reach the appenders, and the per-appender ThresholdFilter
        // does the level cut.
        rootLogger.level = Level.ALL
        rootLogger.detachAndStopAllAppenders()
        rollingAppenders.forEach(rootLogger::addAppender)

        // Logback loggers are additive by default, so events logged here also reach the root's
        // appenders, subject to their filters.
        val namedLogger = loggerContext.getLogger(fileLoggingConfig.keyValueLogsParams.name)
        namedLogger.level = Level.ALL
        namedLogger.detachAndStopAllAppenders()
        namedLogger.addAppender(mainAppender)

        loggerContext.start()
        // Logback's internal status is printed only if errors or warnings were recorded.
        StatusPrinter.printInCaseOfErrorsOrWarnings(loggerContext)

        return loggerContext
    }

    private fun createPlainAppender(
        loggerContext: LoggerContext,
        logsDir: File,
        fileLoggerParams: FileLoggerParams,
    ): RollingFileAppender<ILoggingEvent> {
        val currentLogFile = logsDir.resolve(fileLoggerParams.logFileName).absolutePath
        val encoder = PatternLayoutEncoder().apply {
            context = loggerContext
            pattern = fileLoggerParams.pattern
            start()
        }

        val rollingPolicy = SizeAndTimeBasedRollingPolicy<ILoggingEvent>().apply {
            context = loggerContext
            // %d{yyyy-MM-dd} rolls the file daily, and %i numbers same-day parts split by size.
            // The .gz suffix makes logback compress each archive, so a name "app" yields files
            // like app.<date>.0.log.gz.
            setFileNamePattern(logsDir.resolve("${fileLoggerParams.name}.%d{yyyy-MM-dd}.%i.log.gz").absolutePath)
            // FileSize.valueOf parses text such as "10MB" and throws on malformed input.
            setMaxFileSize(FileSize.valueOf(fileLoggerParams.currentLogFileSizeStr))
            // maxHistory counts rollover periods, which are days with this daily pattern.
            maxHistory = fileLoggerParams.historyDaysCount
            setTotalSizeCap(FileSize.valueOf(fileLoggerParams.logHistoryArchiveSizeStr))
        }

        val rollingAppender = RollingFileAppender<ILoggingEvent>().apply {
            name = fileLoggerParams.name
            context = loggerContext
            file = currentLogFile
            isAppend = true
            setEncoder(encoder)
            setRollingPolicy(rollingPolicy)
        }

        // The policy is linked to its appender so it can use the appender's file setting. The
        // policy is started first, then the appender.
        rollingPolicy.setParent(rollingAppender)
        rollingPolicy.start()
        rollingAppender.start()

        return rollingAppender
    }

    private fun createCompressingAppender(
        loggerContext: LoggerContext,
        logsDir: File,
        fileLoggerParams: FileLoggerParams,
    ): RollingFileAppender<ILoggingEvent> {
        val currentLogFile = logsDir.resolve(fileLoggerParams.logFileName).absolutePath
        val encoder = PatternLayoutEncoder().apply {
            context = loggerContext
            pattern = fileLoggerParams.pattern
            start()
        }

        val rollingPolicy = SizeAndTimeBasedRollingPolicy<ILoggingEvent>().apply {
            context = loggerContext
            setFileNamePattern(logsDir.resolve("${fileLoggerParams.name}.%d{yyyy-MM-dd}.%i.log.gz").absolutePath)
            setMaxFileSize(FileSize.valueOf(fileLoggerParams.currentLogFileSizeStr))
            maxHistory = fileLoggerParams.historyDaysCount
            setTotalSizeCap(FileSize.valueOf(fileLoggerParams.logHistoryArchiveSizeStr))
        }

        // ThresholdFilter denies events below the level. DISABLED maps to OFF, so this appender
        // passes nothing.
        val levelFilter = ThresholdFilter().apply {
            setLevel(fileLoggerParams.logLevel.asString())
            start()
        }

        val rollingAppender = RollingFileAppender<ILoggingEvent>().apply {
            name = fileLoggerParams.name
            context = loggerContext
            file = currentLogFile
            isAppend = true
            setEncoder(encoder)
            setRollingPolicy(rollingPolicy)
            addFilter(levelFilter)
            // When exactlyTag is set, only events whose MDC "tag" equals it get through.
            fileLoggerParams.exactlyTag?.let {
                addFilter(TagFilter(it))
            }
        }

        rollingPolicy.setParent(rollingAppender)
        rollingPolicy.start()
        rollingAppender.start()

        return rollingAppender
    }

    /**
     * Other values pass their enum name, which logback parses as a level; a name logback does not
     * know falls back to DEBUG.
     */
    private fun LogLevel.asString(): String {
        return if (this == LogLevel.DISABLED) {
            Level.OFF.levelStr
        } else {
            this.name
        }
    }
}
