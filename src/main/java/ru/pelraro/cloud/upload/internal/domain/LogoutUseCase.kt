/*
 * Logs the upload user out on the given scope, but only if the name passed in matches the stored
 * upload user name. When it matches, it sends device parameters with everything marked disabled
 * and clears the stored name. It then turns off auto upload, stops the manual queue, cancels all
 * scheduled work and sets the sync auto-upload flag.
 */
package ru.pelraro.cloud.upload.internal.domain

import domain.UserRepository
import app.cloudsdk.upload.UploadSessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.upload.internal.UploadWorkManagerController
import ru.pelraro.cloud.upload.internal.profileParams.domain.ScheduleSendDeviceParamsUseCase
import team.vk.cloud.core.data.QueueType

internal class LogoutUseCase(
    private val setAutoUploadEnabledUseCase: SetAutoUploadEnabledUseCase,
    private val uploadWorkManagerController: UploadWorkManagerController,
    private val userRepository: UserRepository,
    private val autoUploadInternalParametersRepository: UploadSessionStore,
    private val stopUploadUseCase: StopUploadUseCase,
    private val scope: CoroutineScope,
    private val scheduleSendDeviceParamsUseCase: ScheduleSendDeviceParamsUseCase
) {
    fun logout(user: String) {
        scope.launch {

            val currentLogin = userRepository.getUploadUserName()
            // A logout for any other account returns here, and none of the steps below run.
            if (currentLogin != user) {
                return@launch
            }

            // This runs first, while the user's name is still stored.
            scheduleSendDeviceParamsUseCase(user, sendAllDisabledParams = true)

            userRepository.setUploadUserName("")
            setAutoUploadEnabledUseCase(false)
            stopUploadUseCase(queueType = QueueType.MANUAL)
            uploadWorkManagerController.cancelAllWork()
            autoUploadInternalParametersRepository.setSyncAutoUpload(true)
        }
    }
}
