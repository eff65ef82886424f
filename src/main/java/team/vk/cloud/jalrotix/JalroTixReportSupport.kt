package team.vk.cloud.jalrotix

import android.content.Context
import app.cloudsdk.AccessTokenUpdater
import app.cloudsdk.CloudSdkComponent
import domain.UserRepository
import jalrotix.ContentSet
import jalrotix.JalroTix
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.domain.GetUploadUserIdUseCase
import team.vk.cloud.core.services.logger.Logger2
import team.vk.cloud.jalrotix.domain.ProcessJalroTixUseCase
import team.vk.cloud.jalrotix.domain.SendJalroTixUseCase
import team.vk.cloud.jalrotix.entity.JalroTixErrorStatus
import team.vk.cloud.jalrotix.entity.JalroTixReason

/**
 * Returns the process-wide SDK component; the arguments are used only when it is created first.
 */
internal fun CloudSdkComponent.Companion.createComponent(
    appContext: Context,
    userAgentPrefix: String,
    accessTokenUpdaterInterface: AccessTokenUpdater,
): CloudSdkComponent = getInstance(appContext, userAgentPrefix, accessTokenUpdaterInterface)

/**
 * The component's store of the upload user, which the report's use cases look the user up in.
 */
internal val CloudSdkComponent.userAgentInterceptor: UserRepository
    get() = userRepository

/**
 * A report of the device ([matching]) and auto-uploaded ([related]) counts and the [hashes] of the
 * deleted files.
 */
internal fun JalroTix(
    matching: ContentSet,
    related: ContentSet,
    hashes: List<String>,
): JalroTix = JalroTix(onDevice = matching, autoUploaded = related, deletedFiles = hashes)

internal fun ProcessJalroTixUseCase(
    appContext: Context,
    fileDao: FileDao,
    userAgentInterceptor: UserRepository,
    userId: GetUploadUserIdUseCase,
    send: SendJalroTixUseCase,
    authState: Logger2,
): ProcessJalroTixUseCase =
    ProcessJalroTixUseCase(
        context = appContext,
        fileDao = fileDao,
        userRepository = userAgentInterceptor,
        getUploadUserIdUseCase = userId,
        sendJalroTixUseCase = send,
        sdkLogger = authState,
    )

/**
 * Builds and sends the report for the period starting at [startTimestamp].
 */
internal suspend fun ProcessJalroTixUseCase.process(startTimestamp: Long, reason: JalroTixReason) {
    invoke(autoUploadId = startTimestamp, reason = reason)
}

internal suspend fun SendJalroTixUseCase.send(
    startTimestamp: Long,
    endTimestamp: Long,
    jalroTix: JalroTix,
    reason: JalroTixReason,
    errorStatus: JalroTixErrorStatus? = null,
    errorDescription: String? = null,
) {
    invoke(
        startTimestamp = startTimestamp,
        endTimestamp = endTimestamp,
        content = jalroTix,
        reason = reason,
        errorStatus = errorStatus,
        errorDescription = errorDescription,
    )
}
