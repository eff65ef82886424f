package team.vk.cloud.upload.largefileupload.impl.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import team.vk.cloud.upload.largefileupload.api.domain.LargeFileUploadRepository
import team.vk.cloud.upload.largefileupload.impl.data.LargeFileSdkUploadDataSource
import team.vk.cloud.upload.largefileupload.impl.data.LargeFileUploadRepositoryImpl
import team.vk.cloud.upload.largefileupload.impl.data.SdkFileListToTooLargeFailedFilesInfoMapper
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider

/**
 * Builds the large file upload repository over the upload SDK.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object LargeFileUploadModule {

    @Provides
    fun provideLargeFileSdkUploadDataSource(uploadSdkProvider: UploadSdkProvider): LargeFileSdkUploadDataSource =
        LargeFileSdkUploadDataSource(uploadSdkProvider, SdkFileListToTooLargeFailedFilesInfoMapper())

    @Provides
    fun provideLargeFileUploadRepository(
        largeFileSdkUploadDataSource: LargeFileSdkUploadDataSource,
        externalScope: CoroutineScope,
    ): LargeFileUploadRepository = LargeFileUploadRepositoryImpl(largeFileSdkUploadDataSource, externalScope)
}
