/*
 * Logs the upload SDK back in with the stored e-mail and token, then cancels queued automatic
 * uploads. If the saved state says auto upload was on, it switches general auto upload back on and
 * tags the change as a restore on login.
 */
package ru.pelraro.cloud.feature.upload.uploadsdk

import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider

class RestoreAutoUploadStateToSdkUseCase(
    private val prefs: Provider<Preferences>,
    private val uploadSdkProvider: UploadSdkProvider,
    private var autoUploadSettingsRepository: AutoUploadSettingsRepository
) {

    fun restoreAutoUploadState() {
        uploadSdkProvider.provide().login(
            user = prefs().getUserEmail(),
            token = prefs().getAuthToken()
        )

        // Runs before the re-enable so that nothing queued for automatic upload carries over into
        // the restored state.
        uploadSdkProvider.provide().cancelUploads(QueueType.AUTO)
        if (prefs().getSavedAutoUploadState()) {
            autoUploadSettingsRepository.switchGeneralAutoUploadState(
                enabled = true,
                source = AutoUploadAnalytics.AutoUploadSource.RESTORE_ON_LOGIN,
                switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.RESTORE_ON_LOGIN,
            )
        }
    }
}
