/*
 * Entry point that wires the report pipeline and exposes two suspend calls. Construction opens the
 * SDK database and builds the network component. It then chains JalroTixRemoteSource into
 * SendJalroTixUseCase, which feeds ProcessJalroTixUseCase together with the file DAO and
 * GetUploadUserIdUseCase. processJalroTix hands a start time and reason to the processing use
 * case. sendJalroTixReport skips processing and passes a report with zero counts straight to the
 * send use case. SdkLogger is passed to both use cases as authState.
 */
package team.vk.cloud.jalrotix

import android.content.Context
import app.cloudsdk.AccessTokenUpdater
import app.cloudsdk.CloudSdkComponent
import team.vk.cloud.core.services.logger.SdkLogger
import team.vk.cloud.core.db.CloudSdkDb
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.db.dao.UserDao
import team.vk.cloud.core.domain.GetUploadUserIdUseCase
import team.vk.cloud.jalrotix.data.api.JalroTixRemoteSource
import team.vk.cloud.jalrotix.domain.ProcessJalroTixUseCase
import team.vk.cloud.jalrotix.domain.SendJalroTixUseCase
import team.vk.cloud.jalrotix.entity.JalroTixErrorStatus
import team.vk.cloud.jalrotix.entity.JalroTixReason
import jalrotix.ContentSet
import jalrotix.JalroTix

/**
 * Публичная фича для отправки репортов об уникальном контенте.
 *
 * @param appContext контекст приложения.
 * @param userAgentPrefix префикс строки user-agent.
 * @param accessTokenUpdaterInterface интерфейс обновления access-токена.
 */
public class CloudJalroTixReportFeature(
    appContext: Context,
    private val userAgentPrefix: String,
    accessTokenUpdaterInterface: AccessTokenUpdater,
) {
    /**
     * Kept as properties so the lazy component factory below can read them whenever it first runs.
     */
    private val context = appContext
    private val accessTokenUpdater = accessTokenUpdaterInterface

    private val authState = SdkLogger

    /** Компонент SDK, предоставляющий доступ к сетевому слою */
    private val componentLazy = lazy { CloudSdkComponent.createComponent(context, userAgentPrefix, accessTokenUpdater) }

    /**
     * Reading this getter forces componentLazy. Because apiClient reads it during construction,
     * the component is in practice created when the feature itself is constructed.
     */
    private val component: CloudSdkComponent
        get() = componentLazy.value

    /**
     * Opened eagerly from appContext. uploadDao holds the database's sessionDao, which is typed as
     * UserDao.
     */
    private val cloudSdkDb: CloudSdkDb = CloudSdkComponent.getDatabase(appContext)
    private val fileDao: FileDao = cloudSdkDb.fileDao
    private val uploadDao: UserDao = cloudSdkDb.sessionDao

    /** Клиент для отправки отчёта на сервер */
    private val apiClient: JalroTixRemoteSource =
        JalroTixRemoteSource("https://backend.example", component.networkService)

    /** Use-case отправки сформированного отчёта */
    private val sendUseCase: SendJalroTixUseCase = SendJalroTixUseCase(apiClient, authState)

    /**
     * Must stay above processUseCase. Initializers run in declaration order, so a property
     * declared later would not yet be set when processUseCase reads it.
     */
    private val uploadUserIdUseCase: GetUploadUserIdUseCase =
        GetUploadUserIdUseCase(uploadDao, component.userAgentInterceptor)

    private val processUseCase: ProcessJalroTixUseCase =
        ProcessJalroTixUseCase(
            appContext = appContext,
            fileDao = fileDao,
            userAgentInterceptor = component.userAgentInterceptor,
            userId = uploadUserIdUseCase,
            send = sendUseCase,
            authState = authState,
        )

    /**
     * Обрабатывает уникальный контент начиная с [startTimestamp] по причине [reason].
     */
    public suspend fun processJalroTix(startTimestamp: Long, reason: JalroTixReason) {
        processUseCase.process(startTimestamp, reason)
    }

    /**
     * Строит и отправляет *ошибочный* отчёт: с описанием [errorDescription], статусом [errorStatus] и причиной [reason].
     */
    public suspend fun sendJalroTixReport(
        startTimestamp: Long,
        reason: JalroTixReason,
        errorStatus: JalroTixErrorStatus,
        errorDescription: String? = null,
    ) {
        // One zero-photo, zero-video set is shared by both matching and related, and no hashes are
        // sent. The server therefore receives only the window, reason, error status and optional
        // description. endTimestamp is the wall-clock time of this call.
        val emptyContentSet = ContentSet(0, 0)
        val fakeJalroTix =
            JalroTix(
                matching = emptyContentSet,
                related = emptyContentSet,
                hashes = emptyList(),
            )
        sendUseCase.send(
            startTimestamp = startTimestamp,
            endTimestamp = System.currentTimeMillis(),
            jalroTix = fakeJalroTix,
            reason = reason,
            errorStatus = errorStatus,
            errorDescription = errorDescription,
        )
    }

    public companion object
}
