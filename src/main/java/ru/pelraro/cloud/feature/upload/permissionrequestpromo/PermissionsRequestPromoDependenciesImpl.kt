/*
 * Connects the permission-request promo to auto-upload settings, reading and writing the general
 * auto-upload state through one repository.
 */
package ru.pelraro.cloud.feature.upload.permissionrequestpromo

import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import team.vk.cloud.upload.permissionsrequest.promo.impl.PermissionsRequestPromoDependencies

internal class PermissionsRequestPromoDependenciesImpl(
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
) : PermissionsRequestPromoDependencies {
    /**
     * Enables auto-upload on every call, tagging both analytics sources as splash permission.
     */
    override fun onPromoShown() {
        autoUploadSettingsRepository.switchGeneralAutoUploadState(
            enabled = true,
            source = AutoUploadAnalytics.AutoUploadSource.SPLASH_PERMISSION,
            switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.SPLASH_PERMISSION,
        )
    }

    /**
     * Reports the stored general state, so it reflects any switch made by onPromoShown.
     */
    override fun isAutoUploadEnabled(): Boolean {
        return autoUploadSettingsRepository.getGeneralAutoUploadState()
    }
}
