package ru.pelraro.cloud.di.module.work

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
import ru.pelraro.cloud.downloadadapter.notification.CloudDownloadNotificationManager
import ru.pelraro.cloud.utils.work.ProxyWorkerFactory
import team.vk.cloud.upload.uploadsdk.api.UploadSdkWorkerProvider
import vk.team.cloud.download.api.init.DownloaderWarp
import vk.team.cloud.download.api.init.InitDownloaderUseCase

@Module
@InstallIn(SingletonComponent::class)
class WorkManagerModule {

    /**
     * This download worker factory is built by the use case bound to the DownloaderWarp below.
     */
    @Provides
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
        // The per-user DB is looked up on every invocation of this lambda, not when it is
        // provided. The result is null when no per-user instance exists.
        getCloudDbDaoOrNull(context)
    }

    @Provides
    fun provideWorkerFactory(
        factory: HiltWorkerFactory,
        downloadFactory: WorkerFactory,
        uploadSdkWorkerProvider: UploadSdkWorkerProvider
    ): WorkerFactory {
        // One factory combines the Hilt workers, the download workers and the upload SDK workers.
        return ProxyWorkerFactory(
            factory,
            downloadFactory,
            uploadSdkWorkerProvider
        )
    }

    private fun getCloudDbDaoOrNull(context: Context): DownloadQueue? {
        return PerUserCloudDB.getInstanceOrNull(context)?.getCloudPayloadDao()
    }
}
