package ru.pelraro.cloud.upload.internal.profileParams.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ru.pelraro.cloud.upload.internal.profileParams.domain.SendDeviceParamsUseCase

/**
 * Sends the device profile flags of the user named in the input data (see
 * ScheduleSendDeviceParamsUseCase); a failed send is retried by WorkManager.
 */
class SendDeviceParamsWorker(
    appContext: Context,
    params: WorkerParameters,
    private val sendDeviceParamsUseCase: SendDeviceParamsUseCase,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val user = inputData.getString(USER_NAME_KEY) ?: return Result.failure()
        val token = inputData.getString(USER_TOKEN_KEY) ?: return Result.failure()
        val sendAllDisabled = inputData.getBoolean(SEND_ALL_DISABLED_PARAMS_KEY, false)
        return if (sendDeviceParamsUseCase(user, token, sendAllDisabled)) Result.success() else Result.retry()
    }

    private companion object {
        const val USER_NAME_KEY = "USER_NAME_KEY"
        const val USER_TOKEN_KEY = "USER_TOKEN_KEY"
        const val SEND_ALL_DISABLED_PARAMS_KEY = "SEND_ALL_DISABLED_PARAMS_KEY"
    }
}
