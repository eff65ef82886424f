/*
 * Connects the cleanup feature's auto-upload contract to the app's auto-upload settings and upload
 * SDK. uploadForPlace switches the general auto-upload setting on using the IO dispatcher, then
 * waits for the settings flow to confirm it, all within a ten-second limit. While that runs, the
 * shared enabledState flag is true. observeSettings combines that flag with the setting to report
 * Enabled, Enabling or Disabled. observeStatus combines the setting with the SDK's auto queue
 * state to report Uploading or Idle, and both flows drop repeated values and run upstream on the
 * IO dispatcher.
 */
package ru.pelraro.cloud.feature.cleanup.integration.autoupload

import cleanup.autoupload.AutoUploadStatus
import cleanup.autoupload.AutoUploadToggleState
import cleanup.autoupload.AutoUploadController2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeoutOrNull
import reporting.cleanup.CleanupAnalyticsReporter
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import team.vk.cloud.cleanup.api.autoupload.CleanupAutoUploadPlace
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider

internal class CloudCleanupAutoUploadController(
    private val settingsRepository: AutoUploadSettingsRepository,
    private val uploadSdkProvider: UploadSdkProvider,
    private val analytics: CleanupAnalyticsReporter,
    private val ioDispatcher: CoroutineDispatcher,
) : AutoUploadController2 {

    /**
     * True only while uploadForPlace() is running; observeSettings reads it to show Enabling
     * before the settings confirm.
     */
    private val enabledState = MutableStateFlow(value = false)

    // Suspends until the settings report auto upload as enabled.
    private suspend fun awaitEnableConfirmation() {
        // first returns at once if the setting is already true, and otherwise suspends until the
        // timeout in uploadForPlace cancels it.
        settingsRepository.observeAutoUploadEnabled().first { enabled -> enabled }
    }

    private suspend fun enableOnIo(place: CleanupAutoUploadPlace) {
        // The switch call is blocking, so it runs on the IO dispatcher, and its thread is
        // interrupted if the timeout cancels the coroutine.
        runInterruptible(context = ioDispatcher) {
            enableAutoUploadSettings(place = place)
        }
    }

    private fun enableAutoUploadSettings(place: CleanupAutoUploadPlace) {
        settingsRepository.switchGeneralAutoUploadState(
            true,
            analytics.toAutoUploadSource(place),
            analytics.toAutoUploadSwitchSource(place),
        )
    }

    override suspend fun uploadForPlace(place: CleanupAutoUploadPlace): Boolean {
        // The flag is set before the timeout starts, so observeSettings shows Enabling at once;
        // finally clears it on success, timeout, exception or cancellation.
        enabledState.value = true
        return try {
            // Gives up with false when the settings do not confirm in time.
            withTimeoutOrNull(ENABLE_TIMEOUT_MS) {
                enableOnIo(place = place)
                awaitEnableConfirmation()
                true
            } ?: false
        } finally {
            enabledState.value = false
        }
    }

    override fun observeStatus(): Flow<cleanup.autoupload.AutoUploadStatus> =
        flow {
            emitAll(
                combine(
                    settingsRepository.observeAutoUploadEnabled(),
                    uploadSdkProvider.provide().observeState(QueueType.AUTO),
                ) { enabled, state ->
                    if (enabled && state.state.isActive) {
                        AutoUploadStatus.Uploading
                    } else {
                        AutoUploadStatus.Idle
                    }
                }
            )
        }
            .distinctUntilChanged()
            .flowOn(context = ioDispatcher)

    override fun observeSettings(): Flow<AutoUploadToggleState> =
        flow {
            emitAll(
                combine(settingsRepository.observeAutoUploadEnabled(), enabledState) { generalEnabled, autoUploadEnabled ->
                    if (generalEnabled) {
                        AutoUploadToggleState.Enabled
                    } else if (autoUploadEnabled) {
                        AutoUploadToggleState.Enabling
                    } else {
                        AutoUploadToggleState.Disabled
                    }
                }
            )
        }
            .distinctUntilChanged()
            .flowOn(context = ioDispatcher)

    private companion object {
        private const val ENABLE_TIMEOUT_MS = 10_000L
    }
}
