/*
 * Refreshes a per-user local cache of device cleaner data in the background, folding overlapping
 * requests into one running refresh plus at most one follow-up. requestRefresh launches on the
 * application scope and decides under a mutex whether to start. runRefreshLoop then repeats
 * refreshCurrentDataIfPossible while new requests keep arriving. Each pass fetches and enriches
 * the data, stores it by user email and reports analytics. The two flags are shared state, read
 * and written only while holding refreshMutex.
 */
package team.vk.cloud.garrerel.ui.storage

import android.os.SystemClock
import cleanup.DeviceCleanerData
import cloud.zallario.CloudUserProfile
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import team.vk.cloud.garrerel.CloudGarreRelFeature
import team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController
import team.vk.cloud.garrerel.ui.analytics.GarreRelAnalytics
import team.vk.cloud.garrerel.ui.main.domain.EnrichDeviceCleanerDataWithManualUploadsUseCase
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Coalesces concurrent requests to refresh device cleaner data in local cache.
 */
class DeviceCleanerDataLocalCacheRefreshRunner(
    private val cloudGarreRelFeature: CloudGarreRelFeature,
    private val deviceCleanerDataLocalStorage: DeviceCleanerDataLocalStorage,
    private val syncConfigProvider: CloudUserProfile,
    private val featureController: GarreRelFeatureController,
    private val enrichDeviceCleanerDataWithManualUploadsUseCase: EnrichDeviceCleanerDataWithManualUploadsUseCase,
    private val applicationScope: CoroutineScope,
) {
    private val refreshMutex = Mutex()
    /**
     * True while a refresh loop is running; later requests set refreshQueued instead of starting a
     * second loop.
     */
    private var refreshPending = false
    /**
     * Any number of requests arriving during one refresh collapse into this single flag, so three
     * such calls cause exactly one extra pass.
     */
    private var refreshQueued = false

    fun requestRefresh() {
        applicationScope.launch {
            val shouldRun = refreshMutex.withLock {
                when {
                    // A disabled feature or a missing email ends the request without touching
                    // either flag.
                    featureController.isFeatureDisabled() -> false
                    syncConfigProvider.getUserEmail().isNullOrBlank() -> false
                    refreshPending -> {
                        refreshQueued = true
                        false
                    }
                    else -> {
                        refreshPending = true
                        true
                    }
                }
            }

            if (!shouldRun) return@launch

            runRefreshLoop()
        }
    }

    private suspend fun runRefreshLoop() {
        try {
            // Keep refreshing while new requests arrived during the previous refresh.
            do {
                refreshCurrentDataIfPossible()
                // Checking refreshQueued and clearing refreshPending under one lock means a
                // request arriving after this check starts a fresh loop rather than being dropped.
                val refreshAgain = refreshMutex.withLock {
                    if (refreshQueued) {
                        refreshQueued = false
                        true
                    } else {
                        refreshPending = false
                        false
                    }
                }
            } while (refreshAgain)
        } catch (e: CancellationException) {
            // Resetting the flag on cancellation lets later requests start a new loop.
            refreshMutex.withLock {
                refreshPending = false
            }
            throw e
        }
    }

    private suspend fun refreshCurrentDataIfPossible() {
        val userEmail = syncConfigProvider.getUserEmail()
        // The email is read again because it may have become blank since the request; that case
        // skips the refresh and sends no analytics.
        if (userEmail.isNullOrBlank()) return
        val startTime = SystemClock.elapsedRealtime()
        var status = "error"
        var data: DeviceCleanerData? = null
        var errorName: String? = null
        try {
            data = withTimeoutOrNull(syncConfigProvider.getLastBackupTime()) {
                enrichDeviceCleanerDataWithManualUploadsUseCase(cloudGarreRelFeature.getDeviceCleanerData())
            }
            // A null result from withTimeoutOrNull is reported as a timeout, and nothing is saved.
            if (data == null) {
                status = "timeout"
            } else {
                deviceCleanerDataLocalStorage.saveSpaceData(userEmail, data)
                status = "success"
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorName = e.javaClass.simpleName
            CloudLogger.error(e, "DeviceCleanerDataLocalCacheRefreshRunner") {
                "Failed to update local cache of device cleaner data"
            }
        }
        // Sent for success, timeout and error alike; the duration is truncated to whole seconds,
        // so 2,999 ms gives 2.
        GarreRelAnalytics.trackDeviceCleanerDataCacheRefresh(
            status = status,
            durationSec = (SystemClock.elapsedRealtime() - startTime) / 1_000,
            availableFilesToCleanCount = data?.availableFilesToCleanCount,
            availableBytesToClean = data?.availableBytesToClean,
            error = errorName,
        )
    }

    private companion object
}
