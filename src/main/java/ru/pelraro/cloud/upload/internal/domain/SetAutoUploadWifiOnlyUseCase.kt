/*
 * Changes the Wi-Fi-only auto-upload setting in a launched coroutine without comparing it to the
 * current value, so every call runs the full sequence.
 */
package ru.pelraro.cloud.upload.internal.domain

import app.cloudsdk.upload.UploadSessionStore
import autoupload.repository.AutoUploadSettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.upload.internal.profileParams.domain.ScheduleSendDeviceParamsUseCase
import team.vk.cloud.core.data.QueueType

class SetAutoUploadWifiOnlyUseCase(
    private val scope: CoroutineScope,
    private val autoUploadInternalParametersRepository: UploadSessionStore,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val triggerUploadUseCase: TriggerUploadUseCase,
    private val scheduleSendDeviceParamsUseCase: ScheduleSendDeviceParamsUseCase
) {
    fun setWifiOnly(wifiOnly: Boolean) {
        scope.launch {
            // The continue-auto-upload flag is cleared and the new setting is stored before the
            // forced AUTO queue trigger runs. Scheduling the device parameters comes last.
            autoUploadInternalParametersRepository.setContinueAutoUpload(false)
            autoUploadSettingsRepository.setWifiOnly(wifiOnly)
            triggerUploadUseCase.trigger(QueueType.AUTO, force = true)
            scheduleSendDeviceParamsUseCase()
        }
    }
}
