/*
 * Starts the RuStore push SDK only in the main process and only when the parsed config is enabled
 * with a non-blank project id. Concurrent callers share one in-flight Deferred guarded by a mutex,
 * so they await the same attempt instead of starting another. A failed attempt clears that
 * Deferred so a later call can retry, while success sets a volatile flag that short-circuits later
 * calls. Each caller waits up to the configured timeout, then falls back to reading that flag.
 */
package ru.pelraro.cloud.pushes.rustore

import android.app.Application
import java.util.concurrent.TimeoutException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import pushsdk.AuthErrorChecks
import vk.team.cloud.logger.facade.CloudLogger

class RuStorePushInitializer internal constructor(
    private val application: Application,
    private val mainProcessChecker: MainProcessChecker,
    private val configParser: RuStorePushConfigParser,
    private val logger: RuStorePushLogger,
    private val applicationScope: CoroutineScope
) {
    /**
     * Read outside the mutex on fast paths, hence volatile; set only after the SDK call returns
     * without throwing.
     */
    @Volatile
    private var initialized = false
    private val mutex = Mutex()
    /**
     * Null when no attempt has started or the last one failed.
     */
    private var initialization: Deferred<Boolean>? = null

    fun initialize(rawConfig: String) {
        applicationScope.launch {
            initializeAndAwait(rawConfig)
        }
    }

    suspend fun initializeAndAwait(rawConfig: String): Boolean {
        val config = configParser.parse(rawConfig)
        if (!config.enabled || config.projectId.isBlank()) return false
        if (!mainProcessChecker.isMainProcess()) return false
        // Config and process checks come first, so a disabled config returns false even after an
        // earlier success.
        if (initialized) return true

        val initializationDeferred = currentOrStartInitialization(config)
        // The timeout only ends this caller's wait; the attempt keeps running in the application
        // scope and may still succeed later.
        return withTimeoutOrNull(config.initializationTimeoutMs) {
            initializationDeferred.await()
        } ?: waitForInitialization(config.initializationTimeoutMs)
    }

    /**
     * Under the lock, a second caller finds the stored Deferred and reuses it rather than starting
     * another attempt.
     */
    private suspend fun currentOrStartInitialization(config: RuStorePushConfigDto): Deferred<Boolean> = mutex.withLock {
        initialization ?: applicationScope.async {
            initializeSdk(config)
        }.also {
            initialization = it
        }
    }

    private suspend fun initializeSdk(config: RuStorePushConfigDto): Boolean {
        // Inside async this job is the Deferred stored in initialization, so the identity check
        // below clears only this attempt, never a newer one.
        val jobToClear = coroutineContext.job
        try {
            val result = runCatching {
                AuthErrorChecks.initialize(
                    application = application,
                    projectId = config.projectId,
                    logger = logger
                )
            }
            val throwable = result.exceptionOrNull()
            return if (throwable == null) {
                initialized = true
                RuStorePushReporter.reportInitializeSuccess()
                true
            } else {
                CloudLogger.cLogE(throwable, "RuStorePush") { sdkInitFailedMessage() }
                RuStorePushReporter.reportInitializeError(throwable)
                false
            }
        } finally {
            // Forget a failed attempt so that a later call can start a new one
            if (!initialized) {
                mutex.withLock {
                    if (initialization === jobToClear) {
                        initialization = null
                    }
                }
            }
        }
    }

    private fun waitForInitialization(timeoutMs: Long): Boolean {
        if (initialized) return true
        CloudLogger.cLogE(
            TimeoutException("Waiting for RuStore Push SDK initialization timed out after $timeoutMs ms"),
            "RuStorePush"
        ) { waitTimeoutMessage() }
        // Reread after logging because the attempt may finish in the meantime; otherwise the
        // caller gets false.
        return initialized
    }

    companion object {
        private fun sdkInitFailedMessage() = "RuStore Push SDK initialization failed"
        private fun waitTimeoutMessage() = "Waiting for RuStore Push SDK initialization timed out"
    }
}
