/*
 * Makes threads wait until app initialization is signalled, using one single-count latch shared by
 * every caller. One signalInitDone call releases all current and later waiters. waitForAppInit
 * waits without limit unless a remote flag turns on a timed wait, which uses a remotely configured
 * number of milliseconds.
 */
package ru.pelraro.cloud.ui.views

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

object AppInitHelper {
    private val initLatch = CountDownLatch(1)

    @JvmStatic
    fun signalInitDone() {
        // After the first call the count is already zero, so further calls have no effect.
        initLatch.countDown()
    }

    @JvmStatic
    fun waitForAppInit() {
        if (RemoteParams.getInstance().isAppInitTimeoutEnabled()) {
            val timeout = RemoteParams.getInstance().getAppInitTimeoutMs()
            CloudLogger.logDebug("AppInitHelper") { startMessage(timeout) }
            // The boolean result is dropped, so after a timeout the caller goes on as if init had
            // finished.
            awaitInit(timeout)
            CloudLogger.logDebug("AppInitHelper") { stopMessage() }
        } else {
            initLatch.await()
        }
    }

    // Returns false if the timeout elapsed before init was signalled
    @JvmStatic
    fun awaitInit(timeout: Long): Boolean {
        return initLatch.await(timeout, TimeUnit.MILLISECONDS)
    }

    private fun startMessage(timeout: Long) = "Start waiting app init with timeout: $timeout"

    private fun stopMessage() = "Stop waiting app init"
}
