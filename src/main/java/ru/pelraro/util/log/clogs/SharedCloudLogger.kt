/*
 * Keeps one process-wide logger entry point and logger for the app id, and passes the app's log
 * calls on to that logger. createLoggerEntryPoint builds the entry point once. init builds a
 * default one if needed, then fetches and configures the logger on a background IO scope under a
 * mutex. Log methods do nothing while no logger is set, and a failed configuration clears the
 * logger again.
 */
package ru.pelraro.util.log.clogs

import app.logging.LogRecord2
import android.content.Context
import android.util.Log
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.shared.cloud.logger.Logger2
import ru.pelraro.shared.cloud.logger.init.LoggerEntryPoint

object SharedCloudLogger {

    const val APP_ID = "mail-app"

    private const val TAG = "SharedCloudLogger"

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later init or
     * configuration launches still run.
     */
    private val initScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Serializes init runs so only one of them fetches and configures the logger; later runs see
     * it set and only call onInit.
     */
    private val initMutex = Mutex()

    /**
     * Volatile so a value written on an IO thread is seen by callers on other threads.
     */
    @Volatile
    private var _entryPoint: LoggerEntryPoint? = null

    @Volatile
    private var _logger: Logger2? = null

    val entryPoint: LoggerEntryPoint?
        get() = _entryPoint

    val logger: Logger2?
        get() = _logger

    fun createLoggerEntryPoint(
        isDebug: Boolean,
        scope: CoroutineScope = CoroutineScope(Dispatchers.IO.limitedParallelism(1)),
        preInitBufferSize: Int = 256,
        onUndeliveredLog: (LogRecord2) -> Unit = { },
    ) {
        // A later call is ignored, so the first caller's debug flag, scope, buffer size and
        // callback stay in effect.
        if (_entryPoint != null) return

        _entryPoint = LoggerEntryPoint(
            scope,
            isDebug,
            preInitBufferSize,
            onUndeliveredLog,
            "[%thread] %message",
        )
    }

    fun getLogsDir(): File? = _entryPoint?.getLogPath(APP_ID)?.let(::File)

    fun init(
        config: String,
        context: Context,
        clearOldLogs: Boolean = false,
        onInit: suspend () -> Unit = {},
    ) {
        // Without an earlier createLoggerEntryPoint call, a non-debug entry point with the default
        // arguments is made here.
        val entryPoint = _entryPoint ?: run {
            createLoggerEntryPoint(false)
            _entryPoint!!
        }

        initScope.launch {
            initMutex.withLock {
                // Already initialized: only notify the caller.
                if (_logger != null) {
                    onInit()
                    return@withLock
                }

                val baseDirPath = context.filesDir.absolutePath
                val failure = runCatching {
                    // The logger is stored before configuration, so log calls made while
                    // configuration runs already reach it.
                    _logger = entryPoint.getLogger(APP_ID)
                    entryPoint.initLoggerFromJson(
                        APP_ID,
                        config,
                        baseDirPath!!,
                        clearOldLogs,
                    )
                }.exceptionOrNull()

                if (failure != null) {
                    // Clearing it makes isInitialized false again so a later init call retries,
                    // and onInit is not called for this run.
                    _logger = null
                    Log.e(TAG, "Failed to initialize shared cloud logger", failure)
                } else {
                    onInit()
                }
            }
        }
    }

    val isInitialized: Boolean
        get() = _logger != null

    fun logDebug(message: () -> String, tag: String? = null) {
        _logger?.infoLazy(message, tag)
    }

    fun logError(
        message: String?,
        tag: String? = null,
        exception: Throwable? = null,
    ) {
        _logger?.warnWithException(message, tag, exception)
    }

    fun logInfo(message: String?, tag: String? = null) {
        _logger?.logMessage(message, tag)
    }

    fun logProperty(tag: String?, key: String?, property: String?) {
        _logger?.logKeyProperty(tag, key, property)
    }

    fun logValue(tag: String?, key: String?, value: String?) {
        _logger?.logKeyValue(tag, key, value)
    }

    fun logVerbose(message: () -> String, tag: String? = null) {
        _logger?.debugLazy(message, tag)
    }

    fun logWarn(
        message: String?,
        tag: String? = null,
        exception: Throwable? = null,
    ) {
        _logger?.errorWithException(message, tag, exception)
    }

    fun onLowMemory() {
        _entryPoint?.shutdown()
    }

    fun setAppConfiguration(jsonConfig: String) {
        // Does nothing without an entry point; the configuration is applied asynchronously on the
        // init scope but outside the init mutex.
        val entryPoint = _entryPoint ?: return
        initScope.launch {
            entryPoint.applyAppConfiguration(jsonConfig, APP_ID)
        }
    }
}
