package ru.pelraro.cloud.feature.cleanup.integration.di

import cleanup.autoupload.AutoUploadController2
import coroutinesdi.IoDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import reporting.cleanup.CleanupAnalyticsReporter
import ru.pelraro.cloud.feature.cleanup.integration.autoupload.CloudCleanupAutoUploadController
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import session.AutoUploadSessionState
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider

/** The cleanup screen's auto upload switch and its flags for the app session. */
@Module
@InstallIn(SingletonComponent::class)
internal object CleanupIntegrationModule {

    /** The settings write runs on the IO dispatcher. */
    @Provides
    fun provideAutoUploadController(
        settingsRepository: AutoUploadSettingsRepository,
        uploadSdkProvider: UploadSdkProvider,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): AutoUploadController2 = CloudCleanupAutoUploadController(
        settingsRepository,
        uploadSdkProvider,
        CleanupAnalyticsReporter(),
        ioDispatcher,
    )

    /** One for the app's process, so what it holds lasts the session. */
    @Provides
    @Singleton
    fun provideAutoUploadSessionState(): AutoUploadSessionState = AutoUploadSessionState()
}
