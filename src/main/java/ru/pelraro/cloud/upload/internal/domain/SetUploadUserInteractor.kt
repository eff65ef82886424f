/*
 * Switches the upload account inside a coroutine launched on the injected scope and returns its
 * Job. The user's token is stored first, then the stored upload user is compared with the new one.
 * For the same user, running uploads are only restarted. For a different user, the previous user's
 * device params are scheduled and all uploads are stopped. The file table is then cleared, the new
 * name is saved, the AUTO queue is triggered and the new user's device params are scheduled. The
 * licence agreement step runs only if auto upload is enabled.
 */
package ru.pelraro.cloud.upload.internal.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import autoupload.repository.AutoUploadSettingsRepository
import domain.UserRepository
import ru.pelraro.cloud.upload.data.UploadState
import ru.pelraro.cloud.upload.internal.profileParams.domain.ScheduleSendDeviceParamsUseCase
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.domain.AddUserTokenSyncUseCase

internal class SetUploadUserInteractor(
    private val scope: CoroutineScope,
    private val fileDao: FileDao,
    private val userRepository: UserRepository,
    private val triggerUploadUseCase: TriggerUploadUseCase,
    private val stopAllUploadsUseCase: StopAllUploadsUseCase,
    private val addUserTokenSyncUseCase: AddUserTokenSyncUseCase,
    private val getUploadStateInteractor: UploadStateFlows,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val licenceAgreementUseCase: AgreeLicenceAgreementUseCase,
    private val scheduleSendDeviceParamsUseCase: ScheduleSendDeviceParamsUseCase,
) {
    operator fun invoke(user: String, token: String?): Job {
        // A blank name throws IllegalArgumentException at call time, before any coroutine starts;
        // a null token is stored as an empty string.
        require(user.isNotBlank())
        return scope.launch {
            addUserTokenSyncUseCase.addUserToken(user, token ?: "")
            // This is read before setUploadUserName below, so it holds the previous upload user,
            // or null if none was set.
            val oldUser = userRepository.getUploadUserName()

            if (oldUser == user) {
                // Same user: restart running uploads instead of resetting state
                val uploadState = getUploadStateInteractor.getFlow(QueueType.AUTO).first()
                if (uploadState.state == UploadState.State.RUNNING) {
                    // Passing true keeps continueAutoUpload set, and join ensures cancelAllWork
                    // has finished before new work is triggered.
                    stopAllUploadsUseCase(true).join()
                    triggerUploadUseCase.trigger(QueueType.AUTO)
                    triggerUploadUseCase.trigger(QueueType.MANUAL)
                }
            } else {
                // The old user's params are scheduled with true before the switch.
                if (oldUser != null) scheduleSendDeviceParamsUseCase(oldUser, true)
                // The default false clears continueAutoUpload; join ensures cancellation ends
                // before the file table is cleared and the new user is saved.
                stopAllUploadsUseCase().join()
                fileDao.deleteAll()
                userRepository.setUploadUserName(user)
                // Only AUTO is triggered here, while the same-user branch also triggers MANUAL.
                triggerUploadUseCase.trigger(QueueType.AUTO)
                scheduleSendDeviceParamsUseCase(user)

                val autoSettings = autoUploadSettingsRepository.getAutoUploadSettings()
                if (autoSettings.isAutoUploadEnabled) {
                    licenceAgreementUseCase()
                }
            }

        }
    }
}
