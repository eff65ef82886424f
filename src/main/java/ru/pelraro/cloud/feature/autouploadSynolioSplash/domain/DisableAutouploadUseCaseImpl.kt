/*
 * Turns off general autoupload with one suspending repository call. Unlike the enable use case, it
 * sends no report packet and leaves the permission-settings preference untouched.
 */
package ru.pelraro.cloud.feature.autouploadSynolioSplash.domain

import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository

internal class DisableAutouploadUseCaseImpl(
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
) : DisableAutouploadUseCase {

    /**
     * The analytics source and the switch source are both set to SYNOLIO_SPLASH_DEEPLINK.
     */
    override suspend operator fun invoke() {
        // Nothing is caught here, so any exception from the repository reaches the caller.
        autoUploadSettingsRepository.switchGeneralAutoUploadState(
            enabled = false,
            source = AutoUploadAnalytics.AutoUploadSource.SYNOLIO_SPLASH_DEEPLINK,
            switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.SYNOLIO_SPLASH_DEEPLINK
        )
    }
}
