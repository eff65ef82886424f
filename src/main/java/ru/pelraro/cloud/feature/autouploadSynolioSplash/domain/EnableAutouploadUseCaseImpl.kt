/*
 * Turns on general autoupload and records which path led there. invoke first reports one of two
 * named success events, chosen by isAfterPermissionSettings. On the after-settings path, it also
 * sets the permission-settings-opened preference to false. Only after that does it switch
 * autoupload on, with both sources set to SYNOLIO_SPLASH_DEEPLINK. Because of this order, the
 * event is already sent even if the switch throws.
 */
package ru.pelraro.cloud.feature.autouploadSynolioSplash.domain

import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

internal class EnableAutouploadUseCaseImpl(
    private val preferences: Provider<Preferences>,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
) : EnableAutouploadUseCase {

    override suspend operator fun invoke(isAfterPermissionSettings: Boolean) {
        if (isAfterPermissionSettings) {
            reportPacket(
                ReportDsl.namedWithDefaults(
                    name = EVENT_PERMISSIONS_SUCCESS_AFTER_OPEN,
                ),
            )
            // The flag is cleared only on this branch; the other path leaves it as it was.
            preferences().setSynolioSplashPermissionSettingsOpened(false)
        } else {
            reportPacket(
                ReportDsl.namedWithDefaults(
                    name = EVENT_PERMISSIONS_SUCCESS,
                ),
            )
        }
        // This step runs last on both branches, after reporting.
        autoUploadSettingsRepository.switchGeneralAutoUploadState(
            enabled = true,
            source = AutoUploadAnalytics.AutoUploadSource.SYNOLIO_SPLASH_DEEPLINK,
            switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.SYNOLIO_SPLASH_DEEPLINK,
        )
    }

    companion object {
        private const val EVENT_PERMISSIONS_SUCCESS = "event_autoupload_synolio_splash_permissions_success"
        private const val EVENT_PERMISSIONS_SUCCESS_AFTER_OPEN = "event_autoupload_synolio_splash_permissions_success_after_open"
    }
}
