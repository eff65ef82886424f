/*
 * Holds the logger's options and builds them through a Builder that supplies defaults for
 * everything except file settings and preferences. The optional remote config callback is passed
 * only to the Builder constructor and flows into the settings object unchanged. Its string is
 * parsed into a map from remote log type to log type, lazily and only once. The executor is stored
 * as a factory lambda, so each invocation yields a new executor rather than a shared one.
 */
package com.vk.log.settings

import android.content.SharedPreferences
import com.google.common.util.concurrent.MoreExecutors
import com.vk.log.Logger
import com.vk.log.internal.target.LogTarget
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@Suppress("MemberVisibilityCanBePrivate")
data class LoggerSettings internal constructor(
    val captureOnDemand: Boolean,
    val isThreadDumpEnabled: Boolean,
    val needArchiveResult: Boolean,
    val fileSettings: FileSettings,
    val logcatSettings: LogcatSettings,
    val chunkSettings: ChunkSettings,
    val executorServiceProvider: () -> ExecutorService,
    val preference: SharedPreferences,

    internal val remoteConfigCallback: (() -> String)? = null,
    internal val externalLogTargetProvider: (() -> LogTarget)? = null,
) {
    /**
     * The callback runs only on first access to this property, and the result is then kept. A null
     * callback yields a null string and therefore an empty map.
     */
    private val remoteConfig: RemoteConfig by lazy {
        createConfig(remoteConfigCallback?.invoke())
    }

    // Parses "remoteType_logType" pairs separated by commas; pairs with an unknown remote type are skipped
    @Suppress("FunctionName")
    private fun createConfig(config: String?) = RemoteConfig(HashMap<Logger.RemoteLogType, Logger.LogType>().also { configHashMap ->
        val rawConfigArray = config?.split(",")

        // With a null config this loop is skipped and the map stays empty.
        rawConfigArray?.forEach {
            val innerConfig = it.split("_")
            // Pieces without an underscore are ignored, and segments after the second are dropped:
            // "a_b_c" maps the type for "a" to the type for "b".
            if (innerConfig.count() > 1) {
                // When fromValue returns null for the key, the pair is skipped. A repeated remote
                // type overwrites the earlier entry, so the last pair wins.
                configHashMap[Logger.RemoteLogType.fromValue(innerConfig[0]) ?: return@forEach] = Logger.LogType.fromValue(innerConfig[1])
            }
        }
    })

    class Builder(
        private val remoteConfigCallback: (() -> String)? = null
    ) {
        private var captureOnDemand = false
        private var needArchiveResult = false
        private var threadDumpEnabled = false
        private var externalLogTargetProvider: (() -> LogTarget)? = null

        private var chunkSettings: ChunkSettings = ChunkSettings()
        private var logcatSettings: LogcatSettings = LogcatSettings()
        // The default is asynchronous: each call of this provider creates a fresh single-thread
        // executor.
        private var executorServiceProvider: () -> ExecutorService = { Executors.newSingleThreadExecutor() }
        // These two lateinit fields make build() throw UninitializedPropertyAccessException unless
        // setFileSettings and setPreference were called first.
        private lateinit var fileSettings: FileSettings
        private lateinit var preference: SharedPreferences

        // Each setter returns this Builder through apply, so calls can be chained before build().
        fun setCaptureOnDemand(captureOnDemand: Boolean) = apply { this.captureOnDemand = captureOnDemand }
        fun setNeedArchiveResult(needArchiveResult: Boolean) = apply { this.needArchiveResult = needArchiveResult }
        fun setChunkSettings(settings: ChunkSettings) = apply { this.chunkSettings = settings }
        fun setLogcatSettings(settings: LogcatSettings) = apply { this.logcatSettings = settings }
        fun setFileSettings(settings: FileSettings) = apply { this.fileSettings = settings }
        fun setPreference(sharedPreferences: SharedPreferences) = apply { this.preference = sharedPreferences }
        fun setThreadDumpEnabled(isEnabled: Boolean) = apply { this.threadDumpEnabled = isEnabled }

        /** false: the logger's work runs on the calling thread instead of its own single thread. */
        fun withAsync(async: Boolean) = apply {
            this.executorServiceProvider = if (async) {
                { Executors.newSingleThreadExecutor() }
            } else {
                { MoreExecutors.newDirectExecutorService() }
            }
        }

        fun build() = LoggerSettings(
            captureOnDemand,
            threadDumpEnabled,
            needArchiveResult,
            fileSettings,
            logcatSettings,
            chunkSettings,
            executorServiceProvider,
            preference,

            remoteConfigCallback,
            externalLogTargetProvider,
        )
    }

    /**
     * Being a data class, two configs compare equal when their maps hold the same entries.
     */
    private data class RemoteConfig(private val config: HashMap<Logger.RemoteLogType, Logger.LogType>)
}
