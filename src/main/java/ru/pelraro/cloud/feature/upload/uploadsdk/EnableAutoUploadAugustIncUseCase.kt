/*
 * Turns general auto upload on for a user whose stored creation date falls inside a window read
 * from remote parameters. Users who already have auto upload on are left untouched.
 */
package ru.pelraro.cloud.feature.upload.uploadsdk

import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * enable auto upload for users that were created within the period set in remote config
 */
class EnableAutoUploadAugustIncUseCase(
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val remoteParams: Provider<RemoteParams>,
) {
    fun enableAutoUploadIfEligible(preferences: Preferences) {
        // Auto upload is already on, so the switch is not repeated.
        if (preferences.getGeneralAutoUploadState()) {
            return
        }
        val from = remoteParams.invoke().getAutoUploadAutoEnableFrom()
        val to = remoteParams.invoke().getAutoUploadAutoEnableTo()
        val creationDate = preferences.getUserCreationDate()
        // The range is inclusive at both ends. With from = 10 and to = 20, dates 10 and 20 qualify
        // but 21 does not. If from is greater than to, the range is empty and nothing is enabled.
        if (creationDate in from..to) {
            autoUploadSettingsRepository.switchGeneralAutoUploadState(
                enabled = true,
                source = AutoUploadAnalytics.AutoUploadSource.AUTO_ENABLE_AFTER_INC
            )
        }
    }
}
