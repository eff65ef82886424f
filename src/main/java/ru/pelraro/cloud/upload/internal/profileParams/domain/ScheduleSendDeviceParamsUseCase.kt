/*
 * Queues a one-time background job that sends device parameters for a user once the device has a
 * network connection. The job's input holds the user name, that user's token and the
 * send-all-disabled flag. Jobs are unique per user name, so each user has at most one pending job.
 */
package ru.pelraro.cloud.upload.internal.profileParams.domain

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import domain.UserRepository
import ru.pelraro.cloud.upload.internal.domain.GetUserTokenByNameUseCase
import ru.pelraro.cloud.upload.internal.profileParams.data.SendDeviceParamsWorker

class ScheduleSendDeviceParamsUseCase(
    private val workManager: WorkManager,
    private val userRepository: UserRepository,
    private val getUserTokenByNameUseCase: GetUserTokenByNameUseCase,
) {
    suspend operator fun invoke(
        selectedUser: String? = null,
        sendAllDisabledParams: Boolean = false,
    ) {
        // If no user is passed, the stored upload user is used; if both are null, or the name is
        // blank, nothing is scheduled.
        val user = selectedUser ?: userRepository.getUploadUserName() ?: return
        if (user.isBlank()) return

        val data = workDataOf(
            "USER_NAME_KEY" to user,
            "USER_TOKEN_KEY" to getUserTokenByNameUseCase.getUserTokenByName(user),
            "SEND_ALL_DISABLED_PARAMS_KEY" to sendAllDisabledParams,
        )

        val request = OneTimeWorkRequestBuilder<SendDeviceParamsWorker>()
            .setInputData(data)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()

        // REPLACE cancels any queued or running job with the same name and enqueues this one. Of
        // two quick calls for the same user, only the second call's token and flag are sent.
        workManager.enqueueUniqueWork(
            /* uniqueWorkName = */ "SendDeviceParamsWorker_${user}",
            /* existingWorkPolicy = */ ExistingWorkPolicy.REPLACE,
            /* request = */ request,
        )
    }
}
