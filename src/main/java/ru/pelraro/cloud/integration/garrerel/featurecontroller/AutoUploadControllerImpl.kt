/*
 * Adapts the auto-upload settings repository to the AutoUploadController contract. The enabled
 * check and the observed flow both read the repository's general auto-upload state, and starting
 * auto-upload switches that same state on.
 */
package ru.pelraro.cloud.integration.garrerel.featurecontroller

import android.content.Context
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import team.vk.cloud.garrerel.extdependencies.required.AutoUploadController
import javax.inject.Inject

/**
 * Реализация [AutoUploadController] через [AutoUploadSettingsRepository].
 */
class AutoUploadControllerImpl @Inject constructor(
    private val settingsRepository: AutoUploadSettingsRepository
) : AutoUploadController {

    override fun isEnabled(): Boolean =
        settingsRepository.getGeneralAutoUploadState()

    /**
     * Only ever switches the general state on. The context argument is not used, and both
     * analytics sources are tagged as native cleanup.
     */
    override fun startAutoUpload(context: Context) {
        settingsRepository.switchGeneralAutoUploadState(
            enabled = true,
            source = AutoUploadAnalytics.AutoUploadSource.NATIVE_CLEANUP,
            switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.NATIVE_CLEANUP,
        )
    }

    override fun observeEnabled(): Flow<Boolean> = settingsRepository.observeGeneralAutoUploadStateCompat()
}
