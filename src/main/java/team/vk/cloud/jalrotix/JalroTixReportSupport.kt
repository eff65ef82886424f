package team.vk.cloud.jalrotix

import android.content.Context
import app.cloudsdk.AccessTokenUpdater
import app.cloudsdk.CloudSdkComponent
import domain.UserRepository
import jalrotix.ContentSet
import jalrotix.JalroTix
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.db.dao.UserDao
import team.vk.cloud.core.domain.GetUploadUserIdUseCase
import team.vk.cloud.core.services.logger.Logger2
import team.vk.cloud.core.services.network.RequestPlaceholderInterceptor2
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
 * The component keeps its user-agent interceptor inside its network service, so none is handed out.
 */
internal val CloudSdkComponent.userAgentInterceptor: RequestPlaceholderInterceptor2?
    get() = null

/**
 * A report with the given hashes; the matching and related sets are not part of it.
 */
internal fun JalroTix(
    matching: ContentSet,
    related: ContentSet,
    hashes: List<String>,
): JalroTix =
    JalroTix(
        onDevice = ContentSet(photo = 0, video = 0),
        autoUploaded = ContentSet(photo = 0, video = 0),
        deletedFiles = hashes,
    )

internal fun GetUploadUserIdUseCase(
    userDao: UserDao,
    userAgentInterceptor: RequestPlaceholderInterceptor2?,
): GetUploadUserIdUseCase = GetUploadUserIdUseCase(userDao, NoUploadUserRepository)

internal fun ProcessJalroTixUseCase(
    appContext: Context,
    fileDao: FileDao,
    userAgentInterceptor: RequestPlaceholderInterceptor2?,
    userId: GetUploadUserIdUseCase,
    send: SendJalroTixUseCase,
    authState: Logger2,
): ProcessJalroTixUseCase =
    ProcessJalroTixUseCase(
        context = appContext,
        fileDao = fileDao,
        userRepository = NoUploadUserRepository,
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

/**
 * Holds no upload user: the name is never known, so nothing waits for one.
 */
private object NoUploadUserRepository : UserRepository {
    override suspend fun getUploadUserName(): String? = null

    override fun observeUploadUserName(): Flow<String?> = flowOf(null)

    override suspend fun setUploadUserName(userName: String) = Unit
}
