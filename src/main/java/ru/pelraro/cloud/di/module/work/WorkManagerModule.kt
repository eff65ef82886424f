/*
 * Wires the WorkManager worker factories and the download pipeline into the singleton component.
 * Download workers come from InitDownloaderUseCase, which is built over a DownloaderWarp. The
 * DownloaderWarp gathers the downloader factory, notifications, logger and dispatcher, plus a
 * deferred lookup of the per-user download queue. provideWorkerFactory then joins that factory
 * with the Hilt worker factory and the upload SDK provider into one ProxyWorkerFactory. The
 * remaining providers build the post-download helpers, the parameter initializer and the file
 * repositories these classes need. No provider has a scope, so each injection builds a new
 * instance.
 */
package ru.pelraro.cloud.di.module.work

import coroutinesdi.IoDispatcher
import android.content.Context
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.WorkerFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import download.DownloadQueue
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.downloadadapter.CloudDownloaderLogger
import ru.pelraro.cloud.downloadadapter.downloader.CloudDownloaderFactory
import ru.pelraro.cloud.downloadadapter.downloader.DeviceFilesRepository
import ru.pelraro.cloud.downloadadapter.downloader.SafFileProvider
import ru.pelraro.cloud.downloadadapter.notification.CloudDownloadNotificationManager
import ru.pelraro.cloud.utils.work.ProxyWorkerFactory
import team.vk.cloud.upload.uploadsdk.api.UploadSdkWorkerProvider
import vk.team.cloud.download.api.init.DownloaderWarp
import vk.team.cloud.download.api.init.InitDownloaderUseCase
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.downloadadapter.downloader.DownloadParamsInitializer
import ru.pelraro.cloud.downloadadapter.post.CloudSDKSelectionRepository
import ru.pelraro.cloud.downloadadapter.post.FileDownloadAvailableChecker
import ru.pelraro.cloud.downloadadapter.post.GetFilesFromFoldersToDestination
import ru.pelraro.cloud.downloadadapter.post.PostDownload
import ru.pelraro.cloud.downloadadapter.post.PostMultipleDownload
import ru.pelraro.cloud.service.notifications.DownloadNotificationCenter
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.thumbs.adapter.PreCacher
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.download.api.PostObjectDownloadListUseCase
import vk.team.cloud.download.api.PostObjectDownloadUseCase
import vk.team.cloud.download.api.init.SetDownloaderCustomParamsUseCase
import vk.team.cloud.download.api.user.SetUserIdUseCase

@Module
@InstallIn(SingletonComponent::class)
class WorkManagerModule {

    @Provides
    @DownloadWorkerFactory
    fun provideDownloadWorkerFactory(
        initDownloaderUseCase: InitDownloaderUseCase,
        downloaderWarp: DownloaderWarp
    ): WorkerFactory = initDownloaderUseCase.createWorkerFactory(
        downloaderWarp
    )

    @Provides
    fun provideDownloaderWarp(
        @ApplicationContext context: Context,
        downloaderFactory: CloudDownloaderFactory,
        dispatcher: CoroutineDispatcher,
        downloadNotificationManager: CloudDownloadNotificationManager,
        cloudDownloaderLogger: CloudDownloaderLogger
    ) = DownloaderWarp(
        cloudDownloaderLogger,
        context,
        downloaderFactory,
        downloadNotificationManager,
        dispatcher,
    ) {
        // A lambda is passed instead of a value, so the database lookup runs each time
        // DownloaderWarp invokes it rather than at injection time, and it may yield null.
        getCloudDbDaoOrNull(context)
    }

    /**
     * This is the unqualified WorkerFactory binding. It combines Hilt-injected workers, the
     * download worker factory and the upload SDK workers. How a given worker class is matched
     * among the three is decided inside ProxyWorkerFactory.
     */
    @Provides
    fun provideWorkerFactory(
        factory: HiltWorkerFactory,
        @DownloadWorkerFactory downloadFactory: WorkerFactory,
        uploadSdkWorkerProvider: UploadSdkWorkerProvider
    ): WorkerFactory {
        return ProxyWorkerFactory(
            factory,
            downloadFactory,
            uploadSdkWorkerProvider
        )
    }

    /**
     * Returns null when PerUserCloudDB.getInstanceOrNull returns null; the safe call then skips
     * asking for the DAO.
     */
    private fun getCloudDbDaoOrNull(context: Context): DownloadQueue? {
        return PerUserCloudDB.getInstanceOrNull(context)?.getCloudPayloadDao()
    }

    /**
     * PostDownload and PostMultipleDownload both take a FileDownloadAvailableChecker and a
     * DownloadParamsInitializer. Because those providers are unscoped, each of them gets its own
     * instance.
     */
    @Provides
    fun providePostDownload(
        postObjectDownloadUseCase: PostObjectDownloadUseCase,
        @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
        fileDownloadAvailableChecker: FileDownloadAvailableChecker,
        downloadParamsInitializer: DownloadParamsInitializer
    ): PostDownload = PostDownload(postObjectDownloadUseCase, coroutineDispatcher, fileDownloadAvailableChecker, downloadParamsInitializer)

    @Provides
    fun providePostMultipleDownload(
        postObjectDownloadListUseCase: PostObjectDownloadListUseCase,
        userAgentProvider: UserAgentProvider,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        context: Context,
        coroutineScope: CoroutineScope,
        cloudSDKSelectionRepository: CloudSDKSelectionRepository,
        fileDownloadAvailableChecker: FileDownloadAvailableChecker,
        getFilesFromFoldersToDestination: GetFilesFromFoldersToDestination,
        downloadParamsInitializer: DownloadParamsInitializer
    ): PostMultipleDownload = PostMultipleDownload(postObjectDownloadListUseCase, userAgentProvider, remoteParamsProvider, context, coroutineScope, cloudSDKSelectionRepository, fileDownloadAvailableChecker, getFilesFromFoldersToDestination, downloadParamsInitializer)

    @Provides
    fun provideCloudDownloaderLogger(): CloudDownloaderLogger = CloudDownloaderLogger()

    @Provides
    fun provideDownloadNotificationCenter(
        context: Context,
        preCacher: PreCacher,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>
    ): DownloadNotificationCenter = DownloadNotificationCenter(context, preCacher, preferencesProvider)

    @Provides
    fun provideFileDownloadAvailableChecker(context: Context): FileDownloadAvailableChecker = FileDownloadAvailableChecker(context)

    @Provides
    fun provideDownloadParamsInitializer(
        setDownloaderCustomParamsUseCase: SetDownloaderCustomParamsUseCase,
        setUserIdUseCase: SetUserIdUseCase,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>
    ): DownloadParamsInitializer = DownloadParamsInitializer(setDownloaderCustomParamsUseCase, setUserIdUseCase, remoteParamsProvider, preferencesProvider)

    @Provides
    fun provideCloudSDKSelectionRepository(userAgentProvider: UserAgentProvider): CloudSDKSelectionRepository = CloudSDKSelectionRepository(userAgentProvider)

    @Provides
    fun provideGetFilesFromFoldersToDestination(): GetFilesFromFoldersToDestination = GetFilesFromFoldersToDestination()

    @Provides
    fun provideDeviceFilesRepository(context: Context): DeviceFilesRepository = DeviceFilesRepository(context)

    @Provides
    fun provideSafFileProvider(): SafFileProvider = SafFileProvider()

    /**
     * A new CloudDownloaderFactory is built for each request; DownloaderWarp receives one through
     * provideDownloaderWarp.
     */
    @Provides
    fun provideCloudDownloaderFactory(
        userAgentProvider: UserAgentProvider,
        context: Context,
        deviceFilesRepository: DeviceFilesRepository,
        safFileProvider: SafFileProvider,
        dispatcher: CoroutineDispatcher,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): CloudDownloaderFactory = CloudDownloaderFactory(userAgentProvider, context, deviceFilesRepository, safFileProvider, dispatcher, remoteParamsProvider)

    @Provides
    fun provideCloudDownloadNotificationManager(
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        context: Context
    ): CloudDownloadNotificationManager = CloudDownloadNotificationManager(preferencesProvider, context)
}
