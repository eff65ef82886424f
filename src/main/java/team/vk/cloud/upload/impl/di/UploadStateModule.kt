package team.vk.cloud.upload.impl.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.upload.api.domain.GetSdkAutoUploadStateUseCase
import team.vk.cloud.upload.impl.domain.GetSdkAutoUploadStateUseCaseImpl

/** Binds the upload SDK's auto-upload state use case to its implementation. */
@Module
@InstallIn(SingletonComponent::class)
internal interface UploadStateModule {

    @Binds
    fun bindGetSdkAutoUploadStateUseCase(impl: GetSdkAutoUploadStateUseCaseImpl): GetSdkAutoUploadStateUseCase
}
