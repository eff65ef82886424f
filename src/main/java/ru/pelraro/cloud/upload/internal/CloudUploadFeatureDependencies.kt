package ru.pelraro.cloud.upload.internal

import android.app.NotificationManager
import android.content.Context
import androidx.work.WorkManager
import app.cloudsdk.CloudSdkComponent
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.upload.CloudUploadInitParams
import ru.pelraro.cloud.upload.UploadAppInterface
import ru.pelraro.cloud.upload.UploadSdkAppLogger
import ru.pelraro.cloud.upload.internal.data.CameraPathMatcher
import ru.pelraro.cloud.upload.internal.data.CloudUploadApi
import ru.pelraro.cloud.upload.internal.data.FileRepository
import ru.pelraro.cloud.upload.internal.data.MediaStoreQuery
import ru.pelraro.cloud.upload.internal.data.NotificationDeviceInfo
import ru.pelraro.cloud.upload.internal.data.ProfileApiClient
import ru.pelraro.cloud.upload.internal.data.ValleTixFoldersRepository
import ru.pelraro.cloud.upload.internal.domain.AgreeLicenceAgreementUseCase
import ru.pelraro.cloud.upload.internal.domain.CalcUploadStateUseCase
import ru.pelraro.cloud.upload.internal.domain.CancelFilesUploadUseCase
import ru.pelraro.cloud.upload.internal.domain.CreateUploadStateFlowUseCase
import ru.pelraro.cloud.upload.internal.domain.EnqueueFilesUseCase
import ru.pelraro.cloud.upload.internal.domain.GetCurrentUploadUserTokenUseCase
import ru.pelraro.cloud.upload.internal.domain.GetGlobalUploadStateUseCase
import ru.pelraro.cloud.upload.internal.domain.GetUploadingQueueFilesAsFlowUseCase
import ru.pelraro.cloud.upload.internal.domain.GetUserTokenByNameUseCase
import ru.pelraro.cloud.upload.internal.domain.GetValleTixFoldersUseCase
import ru.pelraro.cloud.upload.internal.domain.LimitChecker
import ru.pelraro.cloud.upload.internal.domain.LogoutUseCase
import ru.pelraro.cloud.upload.internal.domain.MediaPermissionChecker
import ru.pelraro.cloud.upload.internal.domain.OnUploadFileTypeChangedUseCase
import ru.pelraro.cloud.upload.internal.domain.SendDedupMigrationAnalyticsUseCase
import ru.pelraro.cloud.upload.internal.domain.SetAutoUploadEnabledUseCase
import ru.pelraro.cloud.upload.internal.domain.SetAutoUploadFileTypeInteractor
import ru.pelraro.cloud.upload.internal.domain.SetAutoUploadTargetFolderUseCase
import ru.pelraro.cloud.upload.internal.domain.SetAutoUploadWifiOnlyUseCase
import ru.pelraro.cloud.upload.internal.domain.SetUploadUserInteractor
import ru.pelraro.cloud.upload.internal.domain.StopAllUploadsUseCase
import ru.pelraro.cloud.upload.internal.domain.StopUploadUseCase
import ru.pelraro.cloud.upload.internal.domain.SwitchSourceFolderUseCase
import ru.pelraro.cloud.upload.internal.domain.TriggerUploadUseCase
import ru.pelraro.cloud.upload.internal.domain.UploadFeatureInitializer
import ru.pelraro.cloud.upload.internal.domain.UploadStateFlows
import ru.pelraro.cloud.upload.internal.profileParams.domain.ScheduleSendDeviceParamsUseCase
import ru.pelraro.cloud.upload.internal.stage.collect.TriggerHelper
import ru.pelraro.cloud.upload.internal.stage.upload.IsUploadCanStartUseCase
import ru.pelraro.cloud.upload.internal.stage.upload.SessionJobs
import ru.pelraro.cloud.upload.internal.utils.CoroutineCache
import ru.pelraro.cloud.upload.internal.data.IsFileFromNewRegexDiffUseCase
import ru.pelraro.cloud.upload.internal.domain.AndroidUtils
import ru.pelraro.cloud.upload.internal.domain.NotifyFileUploadedUseCase
import ru.pelraro.cloud.upload.internal.profileParams.domain.SendDeviceParamsUseCase
import ru.pelraro.cloud.upload.internal.stage.UploadStateWorkerNotificator
import ru.pelraro.cloud.upload.internal.stage.UploadWorkerFactory
import ru.pelraro.cloud.upload.internal.stage.collect.CheckNeedToUploadFileInteractor
import ru.pelraro.cloud.upload.internal.stage.collect.CollectFilesInteractor
import ru.pelraro.cloud.upload.internal.stage.preparation.CalculateFileShaUseCase
import ru.pelraro.cloud.upload.internal.stage.preparation.CreateSessionsInteractor
import ru.pelraro.cloud.upload.internal.stage.preparation.FileMetaReader
import ru.pelraro.cloud.upload.internal.stage.preparation.GetFileShaUseCase
import ru.pelraro.cloud.upload.internal.stage.syncapps.RestoreExternalAppsFilesInteractor
import ru.pelraro.cloud.upload.internal.stage.synchronizing.HandleFindHashResponseUseCase
import ru.pelraro.cloud.upload.internal.stage.synchronizing.SyncAutoUploadFilesInteractor
import ru.pelraro.cloud.upload.internal.stage.upload.AddFileToUserTreeUseCase
import ru.pelraro.cloud.upload.internal.stage.upload.CheckSameFileInfoExistsByPathUseCase
import ru.pelraro.cloud.upload.internal.stage.upload.GetUploadFileTargetPathUseCase
import ru.pelraro.cloud.upload.internal.stage.upload.ResetUploadStateUseCase
import ru.pelraro.cloud.upload.internal.stage.upload.ThreadFileUploadInteractor
import ru.pelraro.cloud.upload.internal.stage.upload.UploadAnalyticsSender
import ru.pelraro.cloud.upload.internal.stage.upload.UploadFileBodyUseCase
import ru.pelraro.cloud.upload.internal.stage.upload.UploadFileInteractor
import ru.pelraro.cloud.upload.internal.utils.BatteryReader
import ru.pelraro.util.log.AndroidLogger
import team.vk.cloud.core.domain.GetUploadUserIdUseCase
import team.vk.cloud.core.services.logger.SdkLogger

/**
 * Builds the upload SDK's objects for CloudUploadFeature; each is created once, on first use, from
 * the core component, the database and the init params.
 */
internal class CloudUploadFeatureDependencies(
    private val appContext: Context,
    private val scope: CoroutineScope,
    private val params: CloudUploadInitParams,
    private val component: CloudSdkComponent,
    private val uploadAppInterface: UploadAppInterface,
    private val appLogger: UploadSdkAppLogger,
) {
    private val cloudSdkDb by lazy { CloudSdkComponent.getDatabase(appContext) }
    private val fileDao get() = cloudSdkDb.fileDao
    private val userDao get() = cloudSdkDb.sessionDao
    private val settingsRepository get() = component.autoUploadSettingsRepository
    private val parametersRepository get() = component.autoUploadInternalParametersRepository
    private val userRepository get() = component.userRepository
    private val workManager get() = WorkManager.getInstance(appContext)
    private val notificationManager get() =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val cameraPathMatcher by lazy { CameraPathMatcher(params.useNewRegex) }
    private val getUploadUserIdUseCase by lazy { GetUploadUserIdUseCase(userDao, userRepository) }
    private val sessionJobs by lazy { SessionJobs() }
    private val limitChecker by lazy { LimitChecker() }
    private val fileRepository by lazy { FileRepository(fileDao, limitChecker) }
    private val profileApiClient by lazy {
        ProfileApiClient(params.baseProfileHost, params.baseCloudHost, params.baseAndroidApiHost, component.networkService)
    }
    val cloudUploadApi by lazy {
        CloudUploadApi(
            params.baseCloudUploaderHost, params.baseAndroidApiHost, component.networkService,
            params.uploadingPlatform, uploadAppInterface
        )
    }
    private val uploadWorkManagerController by lazy {
        UploadWorkManagerController(workManager, fileDao, parametersRepository, SdkLogger, scope, params)
    }
    private val triggerUploadUseCase by lazy {
        TriggerUploadUseCase(
            scope,
            IsUploadCanStartUseCase(
                component, cloudSdkDb, uploadAppInterface,
                NotificationDeviceInfo(appContext, notificationManager), MediaPermissionChecker(appContext)
            ),
            uploadWorkManagerController
        )
    }
    private val scheduleSendDeviceParamsUseCase by lazy {
        ScheduleSendDeviceParamsUseCase(workManager, userRepository, GetUserTokenByNameUseCase(userDao))
    }
    private val licenceAgreementUseCase by lazy {
        AgreeLicenceAgreementUseCase(profileApiClient, GetCurrentUploadUserTokenUseCase(userRepository, userDao))
    }
    private val stopUploadUseCase by lazy { StopUploadUseCase(uploadWorkManagerController, parametersRepository, scope, fileDao) }
    private val uploadStateFlows by lazy {
        UploadStateFlows(
            CreateUploadStateFlowUseCase(
                appContext, scope, fileDao, userDao, userRepository, parametersRepository,
                uploadWorkManagerController, CalcUploadStateUseCase(scope, appContext, uploadAppInterface),
                notificationManager, uploadAppInterface
            )
        )
    }
    private val setUploadUserInteractor by lazy {
        SetUploadUserInteractor(
            scope, fileDao, userRepository, triggerUploadUseCase,
            StopAllUploadsUseCase(uploadWorkManagerController, parametersRepository, scope),
            component.addUserTokenSyncUseCase, uploadStateFlows, settingsRepository,
            licenceAgreementUseCase, scheduleSendDeviceParamsUseCase
        )
    }
    val globalUploadState by lazy { GetGlobalUploadStateUseCase(appContext).observeGlobalUploadState() }

    fun uploadInitializer() = UploadFeatureInitializer(
        params, parametersRepository, SendDedupMigrationAnalyticsUseCase(cloudSdkDb, uploadAppInterface), scope
    )

    fun enqueueFilesUseCase() = EnqueueFilesUseCase(scope, fileDao, getUploadUserIdUseCase, triggerUploadUseCase)

    fun cancelFilesUseCase() = CancelFilesUploadUseCase(scope, fileDao, getUploadUserIdUseCase, sessionJobs)

    fun galleryFoldersUseCase() = GetValleTixFoldersUseCase(
        ValleTixFoldersRepository(MediaStoreQuery(appContext), CoroutineCache()), settingsRepository, cameraPathMatcher
    )

    fun uploadStateUseCase() = uploadStateFlows

    fun queueFilesUseCase() = GetUploadingQueueFilesAsFlowUseCase(userRepository, userDao, fileDao)

    fun uploadEnabledUseCase() = SetAutoUploadEnabledUseCase(
        triggerUploadUseCase, TriggerHelper(appContext, SdkLogger), parametersRepository, settingsRepository,
        stopUploadUseCase, licenceAgreementUseCase, scope, scheduleSendDeviceParamsUseCase
    )

    fun syncFolderUseCase() = SetAutoUploadTargetFolderUseCase(scope, settingsRepository)

    fun fileTypeEnabledUseCase() = SetAutoUploadFileTypeInteractor(
        scope, settingsRepository, OnUploadFileTypeChangedUseCase(settingsRepository, triggerUploadUseCase, fileDao),
        scheduleSendDeviceParamsUseCase
    )

    fun networkRestrictionUseCase() = SetAutoUploadWifiOnlyUseCase(
        scope, parametersRepository, settingsRepository, triggerUploadUseCase, scheduleSendDeviceParamsUseCase
    )

    fun loginUseCase() = setUploadUserInteractor

    fun bucketEnabledUseCase() = SwitchSourceFolderUseCase(scope, settingsRepository, triggerUploadUseCase, fileDao)

    fun triggerUploadUseCase() = triggerUploadUseCase

    fun cancelUploadsUseCase() = stopUploadUseCase

    fun logoutUseCase() = LogoutUseCase(
        uploadEnabledUseCase(), uploadWorkManagerController, userRepository, parametersRepository,
        stopUploadUseCase, scope, scheduleSendDeviceParamsUseCase
    )

    fun uploadWorkerFactory(): UploadWorkerFactory {
        val valleTixFoldersRepository = ValleTixFoldersRepository(MediaStoreQuery(appContext), CoroutineCache())
        val stopAllUploadsUseCase = StopAllUploadsUseCase(uploadWorkManagerController, parametersRepository, scope)
        val uploadFileInteractor = UploadFileInteractor(
            appContext, fileDao, cloudUploadApi, limitChecker, parametersRepository,
            GetUploadFileTargetPathUseCase(settingsRepository, valleTixFoldersRepository, cameraPathMatcher),
            CheckSameFileInfoExistsByPathUseCase(cloudUploadApi),
            IsFileFromNewRegexDiffUseCase(params.useRegexDiffFlow, valleTixFoldersRepository),
            UploadFileBodyUseCase(AndroidUtils(appContext), fileDao, cloudUploadApi, AndroidLogger("UploadFileBodyUseCase")),
            AddFileToUserTreeUseCase(
                cloudUploadApi, fileDao, userDao, stopAllUploadsUseCase, component.appTokenExpiredInteractor,
                NotifyFileUploadedUseCase(scope, uploadAppInterface), appLogger
            ),
        )
        return UploadWorkerFactory(
            component,
            cloudSdkDb,
            CreateSessionsInteractor(
                GetFileShaUseCase(fileRepository, CalculateFileShaUseCase(), appContext), FileMetaReader(appContext),
                parametersRepository, fileRepository, SdkLogger, BatteryReader(appContext), uploadAppInterface
            ),
            CollectFilesInteractor(
                appContext, settingsRepository, fileRepository, getUploadUserIdUseCase,
                CheckNeedToUploadFileInteractor(getUploadUserIdUseCase, fileRepository, settingsRepository, cameraPathMatcher)
            ),
            ThreadFileUploadInteractor(fileDao, uploadFileInteractor, globalUploadState, sessionJobs),
            ResetUploadStateUseCase(fileDao, limitChecker, parametersRepository, sessionJobs),
            uploadWorkManagerController,
            SendDeviceParamsUseCase(
                params.didPlatformPostfix, profileApiClient, userRepository, settingsRepository,
                NotificationDeviceInfo(appContext, notificationManager), MediaPermissionChecker(appContext)
            ),
            UploadAnalyticsSender(appContext, uploadAppInterface, fileDao, parametersRepository, SdkLogger),
            uploadAppInterface,
            appLogger,
            SdkLogger,
            { UploadStateWorkerNotificator(appContext, uploadStateFlows, uploadAppInterface) },
            triggerUploadUseCase,
            getUploadUserIdUseCase,
            SyncAutoUploadFilesInteractor(
                fileDao, cloudUploadApi, appLogger, SdkLogger, HandleFindHashResponseUseCase(fileDao), parametersRepository
            ),
            RestoreExternalAppsFilesInteractor(appContext, fileRepository, getUploadUserIdUseCase, userRepository),
        )
    }
}
