package com.vk.superapp.api.core

import com.vk.superapp.core.SuperappConfig
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Shared runtime values of the superapp API layer: the app and device ids, the hosts, the
 * coroutine dispatchers and the background executors.
 */
object CoreDispatchers {

    /** Coroutine dispatchers of the layer; [background] runs on the background executor. */
    class DispatcherSet(private val executors: ExecutorSet) {
        @get:JvmName("defaultValue") val default: CoroutineDispatcher get() = Dispatchers.Default
        @get:JvmName("ioValue") val io: CoroutineDispatcher get() = Dispatchers.IO
        @get:JvmName("mainValue") val main: CoroutineDispatcher get() = Dispatchers.Main
        private val backgroundDispatcher by lazy { executors.background.asCoroutineDispatcher() }

        fun getDefault(): CoroutineDispatcher = default
        fun getIo(): CoroutineDispatcher = io
        fun getMain(): CoroutineDispatcher = main
        fun io(): CoroutineDispatcher = io
        fun main(): CoroutineDispatcher = main
        fun mainDispatcher(): CoroutineDispatcher = main
        fun background(): CoroutineDispatcher = backgroundDispatcher
    }

    class ExecutorSet {
        @get:JvmName("backgroundValue") val background: java.util.concurrent.ExecutorService by lazy { Executors.newSingleThreadExecutor() }
        private val networkExecutor by lazy { Executors.newCachedThreadPool() }

        fun background(): Executor = background
        fun network(): Executor = networkExecutor
    }

    /** Request limits of the oauth calls. */
    class Settings(val timeoutMs: Long = 15_000L, val retryCountOnBackendError: Int = 3)

    class Config internal constructor() {
        @Volatile internal var token: String? = null

        fun getToken(): String? = token
        fun getDispatcher(): CoroutineDispatcher = Dispatchers.IO
    }

    class Features {
        /** Timeout of the auto login in seconds, null for the default. */
        fun autoLoginTimeout(): () -> Long? = { null }
    }

    private val executorSet = ExecutorSet()
    private val dispatcherSet = DispatcherSet(executorSet)
    private val config = Config()
    private val settings = Settings()
    private val features = Features()

    private var superappConfig: SuperappConfig? = null
    private var domain: String = "portal.example"
    private val deviceUuid: String by lazy { UUID.randomUUID().toString() }

    val instance: CoreDispatchers get() = this

    /** The scheduler API calls run on: the network executor. */
    fun scheduler(): Scheduler = Schedulers.from(executorSet.network())

    @get:JvmName("dispatchersValue") val dispatchers: DispatcherSet get() = dispatcherSet

    @get:JvmName("appIdValue") var appId: Int = 0

    @get:JvmName("deviceIdValue") var deviceId: String = ""

    var appKey: String = ""
        @JvmName("appKeyValue") get

    var sdkVersion: String = ""

    var sdkApiVersion: String? = null
        @JvmName("sdkApiVersionValue") get

    val oauthHost: String get() = "oauth.$domain"

    fun init(config: SuperappConfig) {
        superappConfig = config
    }

    fun setDomain(domain: String) {
        this.domain = domain
    }

    fun dispatchers(): DispatcherSet = dispatcherSet
    fun getDispatchers(): DispatcherSet = dispatcherSet
    fun getExecutors(): ExecutorSet = executorSet
    fun getConfig(): Config = config
    fun settings(): Settings = settings
    fun feature(): Features = features
    fun getAppId(): Int = appId
    fun getAppKey(): String = appKey
    fun getDeviceId(): String = deviceId
    fun deviceId(): String = deviceId
    fun getUuid(): String = deviceUuid
    fun sakVersion(): String = sdkVersion
    fun getSDKVersion(): String = sdkVersion
    fun getSdkApiVersion(): String? = sdkApiVersion
    fun defaultUserId(): Long = 0L
}
