/*
 * Runs the auto-upload banner. The state is one fixed object, and the only handled event, an
 * enable click, turns general auto-upload on through the settings repository. VIEWER is passed as
 * both the source and the switch source, and then a Dismiss effect is emitted.
 */
package ru.pelraro.cloud.ui.splash.autouploadbanner

import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import javax.inject.Inject

internal class AutoUploadBannerViewModel @Inject constructor(
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
) : BaseViewModel<AutoUploadBannerState, AutoUploadBannerEvent, AutoUploadBannerEffect>() {

    override fun buildInitialState(): AutoUploadBannerState = AutoUploadBannerState

    override suspend fun handleEvent(event: AutoUploadBannerEvent) = when (event) {
        is AutoUploadBannerEvent.AutoUploadEnableClick -> {
            autoUploadSettingsRepository.switchGeneralAutoUploadState(
                enabled = true,
                source = AutoUploadAnalytics.AutoUploadSource.VIEWER,
                switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.VIEWER,
            )
            // Sent only after the repository call returns, so if that call throws the banner gets
            // no Dismiss.
            sendEffect(AutoUploadBannerEffect.Dismiss)
        }
    }
}
