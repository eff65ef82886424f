package ru.pelraro.shared.cloud.logger.init

import android.util.Log
import app.logging.LogRecord2
import app.logging.format.CompositeFormatter
import app.logging9.LogPatternParser
import app.time.format.TimestampFormatter
import app.time.format.createCalendarFields
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logtokens.FileMaskingUtil
import logtokens.TokenChain
import logtokens.Utf8FileWriter
import ru.pelraro.shared.cloud.logger.LogHandler
import ru.pelraro.shared.cloud.logger.config.LoggerConfig
import ru.pelraro.shared.cloud.logger.file.FileLogHandler
import ru.pelraro.shared.cloud.logger.file.FileValueHandler
import ru.pelraro.shared.cloud.logger.file.createFileAccess
import ru.pelraro.shared.cloud.logger.record.LogLevel

/**
 * Builds the logger's handlers from patterns: [cloneLogger] copies every record to logcat in the
 * debug pattern, [createHandlers] makes one file handler per file of the config.
 */
internal class LogHandlerFactory(debugPattern: String) {
    private val timeStampFormatter = TimestampFormatter(createCalendarFields())
    private val parser = LogPatternParser(timeStampFormatter, FileMaskingUtil(), Utf8FileWriter())
    /** Runs the key/value files' delayed snapshots. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val cloneLogger: LogHandler = object : LogHandler {
        private val formatter = CompositeFormatter(parser.parseStringTokens(debugPattern).toTypedArray())
        private val line = StringBuilder()

        override fun handle(record: LogRecord2) {
            line.setLength(0)
            formatter.format(record, line)
            Log.println(priority(record.level), record.tag, line.toString())
        }
    }

    fun createHandlers(config: LoggerConfig, internalAppDirectoryPath: String): List<LogHandler> {
        val files = config.filesParams
        val logHandlers = files.fileLoggerParams.map { params ->
            FileLogHandler(
                formatter = TokenChain(parser.parseFileTokens(params.pattern)),
                directoryName = files.logDirName,
                params = params,
                internalAppDirectoryPath = internalAppDirectoryPath,
                rotationStrategy = files.rotationStrategy,
                fileAccess = createFileAccess(params.specs.preflushBufferSize.toInt()),
                timeStampFormatter = timeStampFormatter
            )
        }
        val valueHandlers = files.keyValueFileParams.map { params ->
            FileValueHandler(
                formatter = TokenChain(parser.parseFileTokens(params.pattern)),
                fileAccess = createFileAccess(params.specs.preflushBufferSize.toInt()),
                params = params,
                directoryName = files.logDirName,
                internalAppDirectoryPath = internalAppDirectoryPath,
                scope = scope
            )
        }
        return logHandlers + valueHandlers
    }

    private fun priority(level: LogLevel): Int = when (level) {
        LogLevel.VERBOSE -> Log.VERBOSE
        LogLevel.DEBUG -> Log.DEBUG
        LogLevel.INFO -> Log.INFO
        LogLevel.WARN -> Log.WARN
        LogLevel.ERROR -> Log.ERROR
    }
}
