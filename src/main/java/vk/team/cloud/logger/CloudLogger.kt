package vk.team.cloud.logger

import log.filter.LogFilter
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.logging6.PreprocessingLogger
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel

class CloudLogger(
    private val logDelegates: Set<LogDelegate>,
    private val logPreprocessing: PreprocessingLogger,
    private val logFilter: LogFilter?,
    private val dispatcher: CoroutineDispatcher,
    internal val onLogError: (Throwable) -> Unit = { noOpErrorHandler(it) },
) {
    // Built during construction and passes this logger to its exception handler, so onLogError
    // must already be set, which it is as a constructor property.
    private val scope: CoroutineScope = createScope()

    private val mutex = Mutex()

    // The lowest threshold among the delegates, or DISABLED when there are none. Key-value calls
    // are dropped only when even this threshold is above KEY_VALUE.
    private val minLevel: LogLevel by lazy {
        val minLevel = logDelegates
            .minByOrNull { it.logFilter.minLogLevel.priority() }?.logFilter?.minLogLevel

        minLevel ?: LogLevel.DISABLED
    }

    private fun createScope(): CoroutineScope {
        // With no delegates, the scope has no handler, supervisor or single-slot dispatcher.
        if (logDelegates.isEmpty()) {
            return CoroutineScope(EmptyCoroutineContext)
        }

        val exceptionHandler = LogExceptionHandler(logger = this)

        // A single-slot view of the dispatcher runs the log jobs one at a time
        return CoroutineScope(
            SupervisorJob() +
                    exceptionHandler +
                    dispatcher.limitedParallelism(1)
        )
    }

    // A cheap check before launching, made before the message lambda is evaluated, so it sends
    // level 0 and an empty message. With no filter, everything passes.
    private fun shouldLog(
        logLevel: LogLevel,
        tag: String,
        throwable: Throwable? = null
    ) = logFilter?.isAllowed(
        logLevel = logLevel,
        fingerPrint = 0,
        tag = tag,
        message = "",
        throwable = throwable
    ) ?: true

    fun keyProperty(key: String, property: String) {
        if (minLevel.isHigherThan(LogLevel.KEY_VALUE)) {
            return
        }

        scope.launch {
            mutex.withLock {
                logDelegates.forEach { it.putProperty(key, property) }
            }
        }
    }

    fun keyValue(key: String, value: String) {
        if (minLevel.isHigherThan(LogLevel.KEY_VALUE)) {
            return
        }
        scope.launch {
            mutex.withLock {
                logDelegates.forEach { it.putValue(key, value) }
            }
        }
    }

    private suspend inline fun logWithFilter(
        level: LogLevel,
        tag: String,
        message: String,
        throwable: Throwable?,
    ) {
        // A second filter pass on the level, tag and message produced by preprocessing, which can
        // differ from what the caller passed.
        logPreprocessing.log(level, tag, message, error = throwable) { logLevel, logTag, logMessage ->
            if (
                logFilter == null
                || logFilter.isAllowed(level, logLevel, logTag, logMessage, throwable)
                ) {
                when (level) {
                    LogLevel.TRACE -> {
                        // The single-slot dispatcher can start another job whenever this one
                        // suspends, so the lock keeps writes to the delegates from interleaving.
                        mutex.withLock {
                            logDelegates.forEach { it.trace(logLevel, logMessage, logTag) }
                        }
                    }
                    LogLevel.DEBUG -> {
                        mutex.withLock {
                            logDelegates.forEach { it.debug(logLevel, logMessage, logTag) }
                        }
                    }
                    LogLevel.INFO -> {
                        mutex.withLock {
                            logDelegates.forEach { it.info(logLevel, logMessage, logTag) }
                        }
                    }
                    LogLevel.WARN -> {
                        mutex.withLock {
                            logDelegates.forEach {
                                it.warn(logLevel, logMessage, logTag, throwable)
                            }
                        }
                    }
                    LogLevel.ERROR -> {
                        mutex.withLock {
                            logDelegates.forEach {
                                it.error(logLevel, logMessage, logTag, throwable)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Debug message logging.
     * @param tag a string that will be used to separate logs from different subsystems
     * @param message block to which the logged message will be returned
     */
    fun debug(tag: String, message: () -> String) {
        if (!shouldLog(LogLevel.DEBUG, tag)) {
            return
        }
        scope.launch {
            // The message lambda runs inside the job, not on the caller's thread. If it throws,
            // the exception goes to the scope's handler.
            logWithFilter(LogLevel.DEBUG, tag, message(), throwable = null)
        }
    }

    /**
     * Error logging with throwable.
     * @param tag a string that will be used to separate logs from different subsystems
     * @param message block to which the logged message will be returned
     * @param throwable [Throwable] - to be logged
     */
    fun error(tag: String, message: () -> String, throwable: Throwable?) {
        if (!shouldLog(LogLevel.ERROR, tag, throwable)) {
            return
        }
        scope.launch {
            logWithFilter(LogLevel.ERROR, tag, message(), throwable = throwable)
        }
    }

    /**
     * Info message logging.
     * @param tag a string that will be used to separate logs from different subsystems
     * @param message block to which the logged message will be returned
     */
    fun info(tag: String, message: () -> String) {
        if (!shouldLog(LogLevel.INFO, tag)) {
            return
        }
        scope.launch {
            logWithFilter(LogLevel.INFO, tag, message(), throwable = null)
        }
    }

    /**
     * Trace message logging.
     * @param tag a string that will be used to separate logs from different subsystems
     * @param message block to which the logged message will be returned
     */
    fun trace(tag: String, message: () -> String) {
        if (!shouldLog(LogLevel.TRACE, tag)) {
            return
        }
        scope.launch {
            logWithFilter(LogLevel.TRACE, tag, message(), throwable = null)
        }
    }

    /**
     * Warn message logging with throwable.
     * @param tag a string that will be used to separate logs from different subsystems
     * @param message block to which the logged message will be returned
     * @param throwable [Throwable] - to be logged
     */
    fun warn(tag: String, message: () -> String, throwable: Throwable?) {
        if (!shouldLog(LogLevel.WARN, tag, throwable)) {
            return
        }
        scope.launch {
            logWithFilter(LogLevel.WARN, tag, message(), throwable = throwable)
        }
    }
}

/**
 * The default handler discards errors from log jobs.
 */
private fun noOpErrorHandler(throwable: Throwable) {
    // NOP
}
