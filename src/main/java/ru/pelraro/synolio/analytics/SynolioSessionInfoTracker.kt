/*
 * Records which modules mounted and which modules or services failed during the current session,
 * and reports each event to analytics, or to the logger when analytics is absent. Track methods
 * first update the in-memory storage under inMemoryStorageMutex, and only when storage reports the
 * name as new do they write the joined list to the session cache under cacheStorageMutex, nested
 * in that fixed order. sendPrevSessionInfoEvent later reads every previous session's stored values
 * under the cache lock, reports each one and clears the keys. One shared instance lives in the
 * companion; it is created once and then updated in place.
 */
package ru.pelraro.synolio.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.synolio.cache.SynolioInternalCache
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.d
import ru.pelraro.synolio.logger.e
import ru.pelraro.synolio.logger.w
import ru.pelraro.synolio.utils.errorMessage
import ru.pelraro.synolio.utils.invoke
import ru.pelraro.synolio.utils.putNotNull

/**
 * cache is only handed to the lazily built CacheWithSessionIdImpl, so it is not touched until the
 * first cache read or write; logger and analytics are var so initInstance can swap them on the
 * existing instance.
 */
class SynolioSessionInfoTracker(
    cache: Lazy<SynolioInternalCache>,
    private val scope: CoroutineScope,
    private var logger: Lazy<SynolioLogger>,
    private var analytics: Lazy<SynolioAnalytics>? = null,
) : PlatformSessionInfoTracker {

    /**
     * Guards inMemoryStorage. When both locks are held, this one is always taken first; no shown
     * path takes it while already holding cacheStorageMutex, which rules out a lock-order
     * deadlock.
     */
    private val inMemoryStorageMutex: Mutex = Mutex()

    /**
     * Serialises every read, write and clear of cacheWithSessionId, including the nested writes
     * made by the track methods.
     */
    private val cacheStorageMutex: Mutex = Mutex()

    private val inMemoryStorage: InMemoryStorage by lazy {
        InMemoryStorage()
    }

    private val cacheWithSessionId: CacheWithSessionIdImpl by lazy {
        CacheWithSessionIdImpl(cache)
    }

    /**
     * Cache keys for the per-session values; each is mapped to an analytics parameter name in
     * sendPrevSessionInfoEvent.
     */
    companion object {
        private const val MODULES_WITH_MOUNT_ERROR_KEY = "modules_with_mount_error"
        private const val MODULES_WITH_RUNTIME_ERROR_KEY = "modules_with_runtime_error"
        private const val SERVICE_WITH_ERRORS_KEY = "services_with_errors"
        private const val MOUNTED_MODULES_KEY = "mounted_modules"
        private const val PREV_FRAMEWORK_VERSION_KEY = "framework_version"
        private const val PREV_BUNDLE_VERSION_KEY = "bundle_version"

        /**
         * Volatile so that getInstance, which reads without locking, sees an instance published
         * inside initInstance's synchronized block.
         */
        @Volatile
        internal var instance: SynolioSessionInfoTracker? = null

        fun getInstance(): PlatformSessionInfoTracker? {
            return instance
        }

        /**
         * The first call builds the instance. Later calls keep the existing cache and scope,
         * always replace the logger, and replace analytics only when a non-null one is passed, so
         * a later null never clears an earlier analytics.
         */
        fun initInstance(
            scope: CoroutineScope,
            cache: Lazy<SynolioInternalCache>,
            logger: Lazy<SynolioLogger>,
            analytics: Lazy<SynolioAnalytics>?,
        ) {
            synchronized(this) {
                val current = instance
                if (current == null) {
                    instance = SynolioSessionInfoTracker(
                        cache, scope, logger, analytics,
                    )
                } else {
                    if (analytics != null) {
                        current.analytics = analytics
                    }
                    current.logger = logger
                }
            }
        }
    }

    /**
     * The logger line runs when the analytics chain yields null, which includes analytics being
     * null.
     */
    override fun sendCurrentSessionInfo() {
        analytics?.value?.report("synolio_current_session_info", emptyMap())
            ?: logger.value.d("synolio_current_session_info")
    }

    override fun sendPrevSessionInfoEvent() {
        scope.launch {
            // Every key listed here is both read and then cleared, so a new persisted key must be
            // added here or it is never reported or removed.
            val keyToAnalyticsParamMap = mapOf(
                MOUNTED_MODULES_KEY to "mounted_modules",
                MODULES_WITH_MOUNT_ERROR_KEY to "mounting_error_modules",
                MODULES_WITH_RUNTIME_ERROR_KEY to "runtime_error_modules",
                PREV_FRAMEWORK_VERSION_KEY to "framework_version",
                SERVICE_WITH_ERRORS_KEY to "runtime_error_services",
                PREV_BUNDLE_VERSION_KEY to "bundle_version"
            )
            // Read, report and clear happen under a single hold of the cache lock, so no other put
            // through this lock can land between reading and clearing.
            cacheStorageMutex.withLock {
                val allPreviousSessionInfos =
                    cacheWithSessionId.readAllPreviousSessionInfos(
                        keyToAnalyticsParamMap,
                    )
                allPreviousSessionInfos.forEach { previousSessionInfo ->
                    analytics?.value?.report("synolio_prev_session_info", previousSessionInfo)
                        ?: logger.value.w("synolio_prev_session_info,  previousSessionInfo = $previousSessionInfo")
                }
                // Runs only after every report; if a report throws, the coroutine fails before
                // this line and the stored values stay for the next call.
                cacheWithSessionId.clearAllPreviousSessionInfos(keyToAnalyticsParamMap.keys.toList())
            }
        }
    }

    /**
     * Fire-and-forget: the method returns before the version is written.
     */
    override fun setCurrentSessionBundleVersion(version: String) {
        scope.launch {
            cacheStorageMutex.withLock {
                cacheWithSessionId.put(PREV_BUNDLE_VERSION_KEY, version)
            }
        }
    }

    override fun setCurrentSessionFrameworkVersion(version: String) {
        scope.launch {
            cacheStorageMutex.withLock {
                cacheWithSessionId.put(PREV_FRAMEWORK_VERSION_KEY, version)
            }
        }
    }

    /**
     * The storage update is launched asynchronously, while the event below is reported at once on
     * the caller's thread, so the report can come before the cache write. Two calls for module "a"
     * produce two events but only one cache write, because the second save returns false.
     */
    override fun trackJSRuntimeErrorEvent(
        moduleName: String,
        cause: String,
    ) {
        scope.launch {
            inMemoryStorageMutex.withLock {
                val isNew = inMemoryStorage.saveRuntimeError(moduleName)
                if (isNew) {
                    cacheStorageMutex.withLock {
                        cacheWithSessionId.put(
                            MODULES_WITH_RUNTIME_ERROR_KEY,
                            inMemoryStorage.getModulesWithRuntimeErrorString(),
                        )
                    }
                }
            }
        }
        val event =
            RuntimeErrorEvent {
                this.moduleName = moduleName
                this.cause = cause
            }
        analytics?.value?.report(event) ?: logger.value.e(event)
    }

    override fun trackMountErrorEvent(
        moduleName: String,
        cause: String,
        mountPointName: String,
    ) {
        // Same two-lock pattern as trackJSRuntimeErrorEvent, but for the mount-error list.
        scope.launch {
            inMemoryStorageMutex.withLock {
                val isNew = inMemoryStorage.saveMountError(moduleName)
                if (isNew) {
                    cacheStorageMutex.withLock {
                        cacheWithSessionId.put(
                            MODULES_WITH_MOUNT_ERROR_KEY,
                            inMemoryStorage.getModulesWithMountErrorString(),
                        )
                    }
                }
            }
        }
        val event =
            MountErrorEvent {
                this.moduleName = moduleName
                this.cause = cause
                this.mountPoint = mountPointName
            }
        analytics?.value?.report(event) ?: logger.value.w(event)
    }

    override fun trackMountSuccessful(
        moduleName: String,
        duration: Long,
    ) {
        // Same pattern for the list of mounted modules; duration only goes into the event, not the
        // cache.
        scope.launch {
            inMemoryStorageMutex.withLock {
                val isNew = inMemoryStorage.saveMountEvent(moduleName)
                if (isNew) {
                    cacheStorageMutex.withLock {
                        cacheWithSessionId.put(
                            MOUNTED_MODULES_KEY,
                            inMemoryStorage.getMountedModulesString(),
                        )
                    }
                }
            }
        }
        val event =
            MountSuccessful {
                this.moduleName = moduleName
                this.duration = duration
            }
        analytics?.value?.report(event) ?: logger().d(event)
    }

    /**
     * Unlike the JS variant, runBlocking holds the calling thread until the cache write and the
     * report finish. runCatching turns any failure in storage, cache or reporting into a log line,
     * so the caller never receives an exception.
     */
    override fun trackNativeRuntimeError(
        moduleName: String,
        cause: String,
    ) {
        runBlocking {
            runCatching {
                inMemoryStorageMutex.withLock {
                    val isNew = inMemoryStorage.saveRuntimeError(moduleName)
                    if (isNew) {
                        cacheStorageMutex.withLock {
                            cacheWithSessionId.put(
                                MODULES_WITH_RUNTIME_ERROR_KEY,
                                inMemoryStorage.getModulesWithRuntimeErrorString(),
                            )
                        }
                    }
                }
                val event =
                    RuntimeErrorEvent {
                        this.moduleName = moduleName
                        this.cause = cause
                    }
                // Falls back to the logger only when no analytics value is available.
                if (analytics?.value != null) {
                    analytics?.value?.report(event)
                } else {
                    logger.value.e(event)
                }
            }.onFailure { throwable ->
                logger.value.e("Error during tracking native runtime error", throwable)
            }
        }
    }

    /**
     * Shares the runtime-error event with the module paths but sets service and function names
     * instead of moduleName, which stays null.
     */
    override fun trackServiceError(
        serviceName: String,
        functionName: String?,
        cause: Throwable?,
    ) {
        runBlocking {
            runCatching {
                inMemoryStorageMutex.withLock {
                    val isNew = inMemoryStorage.saveServiceError(serviceName)
                    if (isNew) {
                        cacheStorageMutex.withLock {
                            cacheWithSessionId.put(
                                SERVICE_WITH_ERRORS_KEY,
                                inMemoryStorage.getServicesWithErrorsString(),
                            )
                        }
                    }
                }
                val event =
                    RuntimeErrorEvent {
                        // A null cause leaves the parameter null; otherwise the message is used,
                        // then the class's simple name. IllegalStateException() with no message
                        // gives "IllegalStateException".
                        this.cause = cause?.let { it.message ?: it::class.simpleName ?: "unknown" }
                        this.serviceName = serviceName
                        this.functionName = functionName
                    }
                if (analytics?.value != null) {
                    analytics?.value?.report(event)
                } else {
                    logger.value.e(event)
                }
            }.onFailure { throwable ->
                logger.value.e("Error during tracking service runtime error", throwable)
            }
        }
    }

    /**
     * No duration is known here, so the event is reported with duration -1.
     */
    override fun trackSuccessfulMountEvent(moduleName: String) {
        trackMountSuccessful(moduleName, -1)
    }

    /**
     * Any Throwable raised while building or reporting is swallowed and replaced by a fixed log
     * message, so tracking can never rethrow from an unhandled-exception path.
     */
    override fun trackUnhandledException(cause: Throwable) {
        try {
            val errorClass = cause::class.simpleName ?: "unknown"
            val errorMessage = cause.message
            analytics?.value?.let { analytics ->
                analytics.report(
                    "synolio_unhandled_runtime_error",
                    buildMap<String, String> {
                        this["error_class"] = errorClass
                        // error_message is added only when the exception has a message;
                        // error_class is always present.
                        putNotNull("error_message", errorMessage)
                    },
                )
            }
                ?: logger.value.e(
                    """
                        |synolio_unhandled_runtime_error(
                        |error_class:$errorClass,
                        |error_message:$errorMessage
                        |)
                    """.trimIndent(),
                )
        } catch (ignore: Throwable) {
            logger.value.e("Error while tracking unhandled exception")
        }
    }

    /**
     * This overload takes mountPointName before cause while the String overload takes cause before
     * mountPointName; the call below passes them in the String overload's order.
     */
    override fun trackMountErrorEvent(
        moduleName: String,
        mountPointName: String,
        cause: Throwable,
    ) {
        trackMountErrorEvent(moduleName, cause.errorMessage, mountPointName)
    }

    /**
     * moduleName and mountPoint use explicit parameter keys, while cause delegates to the event
     * itself, so its key is chosen by AnalyticsEvent.
     */
    class MountErrorEvent(configure: (MountErrorEvent.() -> Unit)? = null) : AnalyticsEvent(EVENT_NAME) {
        companion object {
            const val EVENT_NAME: String = "mount_error"
        }

        private val moduleNameDelegate = named<String>("module_name")

        private val mountPointDelegate = named<String>("mount_point")

        var cause: String by this

        var moduleName: String by moduleNameDelegate

        var mountPoint: String by mountPointDelegate

        /**
         * Must stay after the delegate properties: Kotlin runs initializers in declaration order,
         * so configure would otherwise write through delegates that are not yet set.
         */
        init {
            configure?.invoke(this)
        }
    }

    class MountSuccessful(configure: (MountSuccessful.() -> Unit)? = null) : AnalyticsEvent(EVENT_NAME) {
        companion object {
            const val EVENT_NAME: String = "mount_successful"
        }

        private val moduleNameDelegate = named<String>("module_name")

        /**
         * Delegates to the event itself, like cause in MountErrorEvent, so its key is chosen by
         * AnalyticsEvent.
         */
        var duration: Long by this

        var moduleName: String by moduleNameDelegate

        init {
            configure?.invoke(this)
        }
    }

    class RuntimeErrorEvent(configure: (RuntimeErrorEvent.() -> Unit)? = null) : AnalyticsEvent(EVENT_NAME) {
        companion object {
            const val EVENT_NAME: String = "runtime_error"
        }

        /**
         * Values equal the keys passed to the service and function delegates below.
         */
        object Param {
            const val SERVICE_NAME: String = "service_name"
            const val FUNCTION_NAME: String = "func_name"
        }

        /**
         * All nullable because each caller fills only some of them: module paths leave service and
         * function unset, and the service path leaves module unset.
         */
        private val moduleNameDelegate = named<String?>("module_name")

        private val serviceNameDelegate = named<String?>("service_name")

        private val functionNameDelegate = named<String?>("func_name")

        var cause: String? by this

        var functionName: String? by functionNameDelegate

        var moduleName: String? by moduleNameDelegate

        var serviceName: String? by serviceNameDelegate

        /**
         * Placed after all delegates for the same initialization-order reason as in
         * MountErrorEvent.
         */
        init {
            configure?.invoke(this)
        }
    }
}
