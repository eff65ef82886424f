/*
 * Buffers log calls made before a CloudLogger exists and forwards them once it does. Until
 * initialization, each public log method wraps its arguments in a CLog and emits it into a shared
 * flow on a single-threaded scope. That flow keeps the newest 200 entries. After initialization,
 * calls go straight to the logger. init builds the logger on the same scope and starts a collector
 * that replays the kept entries through the same public methods, which by then bypass the cache.
 * initWithConfig turns JSON configuration into that init call.
 */
package vk.team.cloud.logger

import android.content.Context
import app.logging.file.FileLogDelegate
import app.logging6.PreprocessingLogger
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel
import java.lang.ref.SoftReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import log.filter.LogFilter

/**
 * appId must differ between wrappers that call initWithConfig, and it is also handed to the file
 * delegate.
 */
class CloudLoggerWrapper(val appId: String) {

    /**
     * Set true only after the logger has been assigned; cacheLog reads it to choose between
     * buffering and logging directly.
     */
    private val initialized = AtomicBoolean(false)

    val isInitialized: Boolean
        get() = initialized.get()

    @Volatile
    private var cloudLogger: CloudLogger? = null

    /**
     * limitedParallelism(1) runs cache emits, init and replay one at a time, and SupervisorJob
     * keeps one failed launch from cancelling the others.
     */
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default.limitedParallelism(1))

    private val bufferSize = 200

    /**
     * The first argument is the replay size, so a late collector receives up to the newest 200
     * entries. For example, with 250 calls before init the oldest 50 are dropped and 200 are
     * replayed. If the soft reference has been cleared, emits and the replay collector are
     * skipped.
     */
    private val cacheRef: SoftReference<MutableSharedFlow<CLog>?> = SoftReference(
        MutableSharedFlow(bufferSize, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    )

    fun logProperty(key: String, property: String) {
        // The lambda passed to cacheLog is invoked only while caching, so no CLog object is built
        // after init.
        val cached = cacheLog { PropertyLog(property = property, key = key) }
        if (!cached) cloudLogger?.keyProperty(key, property)
    }

    fun logValue(key: String, value: String) {
        val cached = cacheLog { ValueLog(value = value, key = key) }
        if (!cached) cloudLogger?.keyValue(key, value)
    }

    /**
     * The message lambda is stored uninvoked in the cached entry and handed to the logger as the
     * same lambda at replay.
     */
    fun trace(tag: String, message: () -> String) {
        val cached = cacheLog { TraceCLog(logInfo = message, tag = tag) }

        if (!cached) cloudLogger?.trace(tag, message)
    }

    fun warn(tag: String, throwable: Throwable?, message: () -> String) {
        val cached = cacheLog { WarnCLog(logInfo = message, tag = tag, throwable = throwable) }

        if (!cached) cloudLogger?.warn(tag, message, throwable)
    }

    fun debug(tag: String, message: () -> String) {
        val cached = cacheLog { DebugLog(logInfo = message, tag = tag) }

        if (!cached) cloudLogger?.debug(tag, message)
    }

    fun error(tag: String, throwable: Throwable?, message: () -> String) {
        val cached = cacheLog { ErrorLog(logInfo = message, tag = tag, throwable = throwable) }

        if (!cached) cloudLogger?.error(tag, message, throwable)
    }

    fun info(tag: String, message: () -> String) {
        val cached = cacheLog { InfoLog(logInfo = message, tag = tag) }

        if (!cached) cloudLogger?.info(tag, message)
    }

    private fun createCloudLogger(
        logDelegates: () -> Set<LogDelegate>,
        logPreprocessing: PreprocessingLogger,
        logFilter: LogFilter?,
        dispatcher: CoroutineDispatcher,
        onLogError: (Throwable) -> Unit
    ): CloudLogger {
        // Invokes the delegate supplier once and stores the logger in the volatile field that
        // every log method reads.
        cloudLogger = CloudLogger(
            logDelegates = logDelegates(),
            logPreprocessing = logPreprocessing,
            logFilter = logFilter,
            dispatcher = dispatcher,
            onLogError = onLogError
        )

        return cloudLogger!!
    }

    private fun onCloudLoggerCreated() {
        // The flag is set before the collector starts, so replayed entries sent back through the
        // public methods reach the logger instead of being cached again.
        initialized.set(true)

        scope.launch {
            cacheRef.get()?.collect { replayCLog(it) }
        }.invokeOnCompletion {
            // once replay has ended the buffered logs and the wrapper's own scope are no longer needed
            cacheRef.clear()
            scope.cancel()
        }
    }

    fun init(
        logPreprocessing: PreprocessingLogger,
        logFilter: LogFilter?,
        dispatcher: CoroutineDispatcher,
        onLogError: (Throwable) -> Unit,
        logDelegates: () -> Set<LogDelegate>
    ) {
        // Runs on the wrapper's scope; the null check inside the lock turns any later init call
        // into a no-op once a logger exists.
        scope.launch {
            if (cloudLogger == null) {
                synchronized(this@CloudLoggerWrapper) {
                    if (cloudLogger == null) {
                        cloudLogger = createCloudLogger(logDelegates, logPreprocessing, logFilter, dispatcher, onLogError)
                        onCloudLoggerCreated()
                    }
                }
            }
        }
    }

    /**
     * Sends each cached entry back through its matching public method, where cacheLog now returns
     * false and the call goes to the logger.
     */
    private fun replayCLog(cLog: CLog) {
        when (cLog) {
            is InfoLog -> info(cLog.tag, cLog.logInfo)
            is DebugLog -> debug(cLog.tag, cLog.logInfo)
            is ErrorLog -> error(cLog.tag, cLog.throwable, cLog.logInfo)
            is ValueLog -> logValue(cLog.key, cLog.value)
            is PropertyLog -> logProperty(cLog.key, cLog.property)
            is TraceCLog -> trace(cLog.tag, cLog.logInfo)
            is WarnCLog -> warn(cLog.tag, cLog.throwable, cLog.logInfo)
        }
    }

    private fun cacheLog(cLogCreate: () -> CLog): Boolean {
        // After init nothing is cached; an entry cached while init runs is logged by the replay,
        // which is why callers skip the logger for a cached entry.
        if(!initialized.get()) {
            // Building and emitting the entry happen later on the single-threaded scope, so the
            // caller never waits. The emit does not suspend, because overflow drops the oldest
            // entry.
            scope.launch {
                val log = cLogCreate()

                cacheRef.get()?.emit(log)
            }
            return true
        }
        return false
    }

    fun initWithConfig(
        jsonConfig: String,
        defaultJsonConfig: String,
        dispatcher: CoroutineDispatcher,
        customDelegates: Set<LogDelegate>,
        context: Context,
        onLogError: (Throwable) -> Unit
    ) {
        // Locking on the class makes the id check and the registration one atomic step across all
        // wrapper instances.
        synchronized(CloudLoggerWrapper::class.java) {
            // The exception for a duplicate id is thrown outside runCatching, so it reaches the
            // caller instead of onLogError. The id is registered before parsing, so it stays taken
            // even if parsing fails.
            if (knownIds.contains(appId)) {
                throw IllegalStateException("Different CloudLoggerWrapper instances must have different ids")
            }

            knownIds.add(appId)

            // Any exception from parsing the JSON, converting settings or creating the file
            // delegate goes to onLogError instead of propagating.
            runCatching {
                LoggingConfig(jsonConfig, defaultJsonConfig).also { res ->
                    val config = res.config
                    // Copies customDelegates so that adding the file delegate leaves the caller's
                    // set unchanged. The file delegate is added only when the config has
                    // fileLogger settings.
                    val delegates = customDelegates.toMutableSet().apply {
                        config.fileLogger?.also { settings ->
                            add(FileLogDelegate.create(context, settings.fileLoggingConfig.toFileLoggingConfig(), settings.logFilter.toLogFilter(), appId))
                        }
                    }

                    init(
                        logPreprocessing = res.toCoreConfig(),
                        logFilter = config.commonLogFilter?.toLogFilter(),
                        dispatcher = dispatcher,
                        onLogError = onLogError,
                        logDelegates = { delegates }
                    )
                }

            }.onFailure(onLogError)
        }
    }
}
