package team.vk.cloud.upload.impl.di

import coroutinesdi.IoDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import team.vk.cloud.upload.api.AutoUploadLogger
import team.vk.cloud.upload.api.UploadDependencies
import team.vk.cloud.upload.api.data.UploadAnalytics
import team.vk.cloud.upload.impl.data.SdkFileToUploadingFileMapper
import team.vk.cloud.upload.impl.data.UploadAnalyticsImpl
import team.vk.cloud.upload.impl.data.UploadFilesDataSource
import team.vk.cloud.upload.impl.data.UploadFilesRepository
import team.vk.cloud.upload.impl.presentation.UploadingFileToNodeUiMapper
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider

/** Provides the upload list's repository, its data source, mappers and error analytics. */
@Module
@InstallIn(SingletonComponent::class)
internal object UploadListModule {

    @Provides
    fun provideSdkFileToUploadingFileMapper(logger: AutoUploadLogger): SdkFileToUploadingFileMapper =
        SdkFileToUploadingFileMapper(logger)

    @Provides
    fun provideUploadAnalytics(): UploadAnalytics = UploadAnalyticsImpl()

    @Provides
    fun provideUploadFilesDataSource(
        uploadSdkProvider: UploadSdkProvider,
        uploadDependencies: UploadDependencies,
        sdkFileMapper: SdkFileToUploadingFileMapper,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        analytics: UploadAnalytics,
        logger: AutoUploadLogger,
    ): UploadFilesDataSource = UploadFilesDataSource(
        uploadSdkProvider = uploadSdkProvider,
        uploadDependencies = uploadDependencies,
        sdkFileMapper = sdkFileMapper,
        ioDispatcher = ioDispatcher,
        analytics = analytics,
        logger = logger,
    )

    @Provides
    fun provideUploadFilesRepository(uploadFilesDataSource: UploadFilesDataSource): UploadFilesRepository =
        UploadFilesRepository(uploadFilesDataSource)

    @Provides
    fun provideUploadingFileToNodeUiMapper(): UploadingFileToNodeUiMapper = UploadingFileToNodeUiMapper()
}
