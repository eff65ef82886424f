/*
 * Switches auto upload on or off, storing the setting and scheduling a device params send on every
 * call. Disabling stops the watcher and the AUTO queue. Enabling needs licence agreement before it
 * uploads and starts watching.
 */
package ru.pelraro.cloud.upload.internal.domain

import app.cloudsdk.upload.UploadSessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.upload.internal.profileParams.domain.ScheduleSendDeviceParamsUseCase
import ru.pelraro.cloud.upload.internal.stage.collect.TriggerHelper
import autoupload.repository.AutoUploadSettingsRepository
import team.vk.cloud.core.data.QueueType

internal class SetAutoUploadEnabledUseCase(
    private val triggerUploadUseCase: TriggerUploadUseCase,
    private val triggerHelper: TriggerHelper,
    private val autoUploadInternalParametersRepository: UploadSessionStore,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val stopUploadUseCase: StopUploadUseCase,
    private val licenceAgreementUseCase: AgreeLicenceAgreementUseCase,
    private val scope: CoroutineScope,
    private val scheduleSendDeviceParamsUseCase: ScheduleSendDeviceParamsUseCase,
) {
    /**
     * Watcher callback; launching on the injected scope lets the callback return without waiting
     * for the trigger.
     */
    private fun launchTriggerUpload() {
        scope.launch {
            triggerUploadUseCase.trigger(QueueType.AUTO)
        }
    }

    suspend operator fun invoke(enabled: Boolean) {
        // Stored before the licence check, so an enabled state is kept even when agreement is
        // refused.
        autoUploadSettingsRepository.setAutoUploadState(enabled)
        scheduleSendDeviceParamsUseCase()
        if (!enabled) {
            autoUploadInternalParametersRepository.setContinueAutoUpload(false)
            triggerHelper.stopWatching()
            stopUploadUseCase(QueueType.AUTO)
        } else {
            val wasAgreed = licenceAgreementUseCase()
            // Without agreement there is no upload and the watcher is not started.
            if (!wasAgreed) return

            triggerUploadUseCase.trigger(QueueType.AUTO)
            // After the immediate trigger above, later AUTO triggers come from the watcher through
            // launchTriggerUpload.
            triggerHelper.startWatching(::launchTriggerUpload)
        }
    }
}
