/*
 * Builds the object graph for device storage cleanup and exposes suspend calls and flows that only
 * delegate to it. Construction wires the SDK database, network service and user repository into a
 * data source, wraps it in one repository, and hands that repository to the use cases for cloud
 * checks, device checks, marking deletions and observing cleanup content. The storage-size use
 * cases read from the app context and also feed the device-cleaner data, while sending that data
 * goes only through the API client. Property initializers run top to bottom, so the lazy data
 * source chain must not be forced before getUploadUserIdUseCase is assigned.
 */
package team.vk.cloud.garrerel

import android.content.Context
import android.net.Uri
import app.cloudsdk.AccessTokenUpdater
import app.cloudsdk.CloudSdkComponent
import team.vk.cloud.core.services.logger.SdkLogger
import cleanup.CleanupFilesState
import cleanup.CleanupState
import cleanup.DeviceCleanerData
import kotlinx.coroutines.flow.Flow
import team.vk.cloud.core.db.CloudSdkDb
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.domain.GetUploadUserIdUseCase
import team.vk.cloud.garrerel.data.UploadedFilesDataSourceApi
import team.vk.cloud.garrerel.data.FilesCleanupRepositoryImpl
import team.vk.cloud.garrerel.data.UploadedFilesDataSource
import team.vk.cloud.garrerel.data.UploadedFilesDataSourceImpl
import team.vk.cloud.garrerel.data.api.CleanupApiClient
import team.vk.cloud.garrerel.data.api.SendDeviceCleanerDataStatus
import team.vk.cloud.garrerel.domain.CheckFilesInCloudUseCase
import team.vk.cloud.garrerel.domain.CheckFilesOnDeviceUseCase
import team.vk.cloud.garrerel.domain.GetFreeDeviceStorageBytesUseCase
import team.vk.cloud.garrerel.domain.GetTotalDeviceStorageBytesUseCase
import team.vk.cloud.garrerel.domain.MarkFilesDeletedUseCase
import team.vk.cloud.garrerel.domain.ObserveCleanupContentUseCase
import team.vk.cloud.garrerel.domain.ObserveDeviceCleanerDataUseCase
import team.vk.cloud.garrerel.domain.SendDeviceCleanerDataUseCase
import team.vk.cloud.garrerel.entity.PickerSortOption
import team.vk.cloud.garrerel.extdependencies.required.CleanupAnalyticsProxy

/**
 * Публичный API нативной очистки: собирает зависимости фичи (БД, API, репозиторий, use‑case’ы)
 * и делегирует им вызовы.
 */
class CloudGarreRelFeature(
    private val appContext: Context,
    private val userAgentPrefix: String,
    private val accessTokenUpdaterInterface: AccessTokenUpdater,
    private val analyticsProxy: CleanupAnalyticsProxy,
) {

    /**
     * The shared SdkLogger object is passed to the data source, the repository and the cloud-check
     * and send use cases.
     */
    private val logger: SdkLogger = SdkLogger

    /**
     * Although this is declared lazy, the apiClient initializer reads networkService during
     * construction, so the component is obtained as soon as the feature is created.
     */
    private val sdkComponent: CloudSdkComponent by lazy {
        CloudSdkComponent.getInstance(appContext, userAgentPrefix, accessTokenUpdaterInterface)
    }

    /**
     * This one database instance supplies fileDao, the data source itself and sessionDao for the
     * user-id use case.
     */
    private val db: CloudSdkDb = CloudSdkComponent.getDatabase(appContext)

    private val fileDao: FileDao = db.fileDao

    /**
     * Both the cloud-check and the send use cases share this client, so their requests go through
     * the SDK network service.
     */
    private val apiClient: CleanupApiClient = CleanupApiClient(
        "https://backend.example",
        "https://web.example",
        sdkComponent.networkService,
    )

    /**
     * It is lazy so that getUploadUserIdUseCase, which is declared below, is already assigned when
     * this runs; it is first forced through filesCleanupRepository in the
     * observeCleanupContentUseCase initializer.
     */
    private val uploadedFilesDataSource: UploadedFilesDataSourceApi by lazy {
        UploadedFilesDataSourceImpl(
            appContext,
            fileDao,
            db,
            sdkComponent.userRepository,
            getUploadUserIdUseCase,
            logger,
            analyticsProxy,
        )
    }

    /**
     * Every repository-based use case below receives this single instance, so they all work on the
     * same data source.
     */
    private val filesCleanupRepository: UploadedFilesDataSource by lazy {
        FilesCleanupRepositoryImpl(uploadedFilesDataSource, logger)
    }

    /**
     * This must stay above observeCleanupContentUseCase, because that initializer forces the lazy
     * data source, which reads this property; if it is moved below, the data source receives null.
     */
    private val getUploadUserIdUseCase: GetUploadUserIdUseCase =
        GetUploadUserIdUseCase(db.sessionDao, sdkComponent.userRepository)

    private val observeCleanupContentUseCase = ObserveCleanupContentUseCase(filesCleanupRepository)

    private val getFreeDeviceStorageBytesUseCase = GetFreeDeviceStorageBytesUseCase(appContext)

    private val getTotalDeviceStorageBytesUseCase = GetTotalDeviceStorageBytesUseCase(appContext)

    /**
     * Combines the repository content with the free and total storage use cases to build
     * DeviceCleanerData.
     */
    private val observeDeviceCleanerDataUseCase = ObserveDeviceCleanerDataUseCase(
        filesCleanupRepository,
        getFreeDeviceStorageBytesUseCase,
        getTotalDeviceStorageBytesUseCase,
    )

    private val checkFilesInCloudUseCase = CheckFilesInCloudUseCase(
        filesCleanupRepository,
        apiClient,
        getUploadUserIdUseCase,
        logger,
    )

    private val checkFilesOnDeviceUseCase = CheckFilesOnDeviceUseCase(filesCleanupRepository, getUploadUserIdUseCase)

    private val markFilesDeletedUseCase = MarkFilesDeletedUseCase(filesCleanupRepository)

    private val sendDeviceCleanerDataUseCase = SendDeviceCleanerDataUseCase(apiClient, logger)

    /**
     * Проверяет наличие файлов в облаке.
     */
    suspend fun checkFilesInCloud() {
        checkFilesInCloudUseCase()
    }

    /**
     * Проверяет наличие файлов на устройстве.
     */
    suspend fun checkFilesOnDevice(): Any? = checkFilesOnDeviceUseCase()

    /**
     * Возвращает данные для экрана очистки устройства.
     */
    suspend fun getDeviceCleanerData(): DeviceCleanerData = observeDeviceCleanerDataUseCase.getDeviceCleanerData()

    /**
     * Свободное место на устройстве в байтах.
     */
    suspend fun getFreeStorageBytes(): Long = getFreeDeviceStorageBytesUseCase()

    /** Общий объём хранилища устройства в байтах. */
    suspend fun getTotalStorageBytes(): Long = getTotalDeviceStorageBytesUseCase()

    /**
     * Помечает файлы с заданными URI как удалённые с устройства.
     */
    suspend fun markFilesDeleted(videoUris: List<Uri>, imageUris: List<Uri>) {
        // Video and image URIs are passed on as two separate lists, with no merging or conversion
        // here.
        markFilesDeletedUseCase.markFilesDeleted(videoUris, imageUris)
    }

    /**
     * Поток файлов, доступных к удалению с устройства.
     */
    fun observeCleanupContent(): Flow<CleanupState> = observeCleanupContentUseCase.observeContent()

    /**
     * Поток содержимого очистки, отсортированного согласно [sortFlow].
     */
    fun observeSortedCleanupContent(sortFlow: Flow<PickerSortOption>): Flow<CleanupFilesState> =
        observeCleanupContentUseCase.observePickerContent(sortFlow)

    /**
     * Отправляет данные о текущем состоянии хранилища устройства.
     *
     * @param freeSpaceBytes свободное место на устройстве (см. [getFreeStorageBytes]).
     * @param allSpaceBytes общий объём хранилища (см. [getTotalStorageBytes]).
     * @param availableFilesToCleanCount количество файлов, доступных к удалению.
     * @param isAutoUploadOn включена ли автозагрузка.
     * @param availableBytesToClean байты, доступные к удалению.
     * @return статус отправки.
     */
    suspend fun sendDeviceCleanerData(
        freeSpaceBytes: Long,
        allSpaceBytes: Long,
        availableFilesToCleanCount: Int,
        isAutoUploadOn: Boolean,
        availableBytesToClean: Long,
    ): SendDeviceCleanerDataStatus = sendDeviceCleanerDataUseCase(
        freeSpaceBytes,
        allSpaceBytes,
        availableFilesToCleanCount,
        isAutoUploadOn,
        availableBytesToClean,
    )

    companion object
}
