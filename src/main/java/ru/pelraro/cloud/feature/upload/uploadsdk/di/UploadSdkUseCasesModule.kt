package ru.pelraro.cloud.feature.upload.uploadsdk.di

import android.content.Context
import coroutinesdi.IoDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
import ru.pelraro.cloud.feature.upload.uploadsdk.RestoreAutoUploadStateToSdkUseCase
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data.SyncMailSettingsReader
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncMailAutoUploadSettingsUseCase
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncUploadSettingsRepository
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider

/** Use cases over the auto-upload settings and the upload SDK. */
@Module
@InstallIn(SingletonComponent::class)
object UploadSdkUseCasesModule {

    @Provides
    fun provideIsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
    ): IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase =
        IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase(remoteParamsProvider, autoUploadSettingsRepository)

    @Provides
    fun provideRestoreAutoUploadStateToSdkUseCase(
        prefs: @JvmSuppressWildcards Provider<Preferences>,
        uploadSdkProvider: UploadSdkProvider,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
    ): RestoreAutoUploadStateToSdkUseCase =
        RestoreAutoUploadStateToSdkUseCase(prefs, uploadSdkProvider, autoUploadSettingsRepository)

    /** The mail settings are read and synced on the IO dispatcher. */
    @Provides
    fun provideSyncMailAutoUploadSettingsUseCase(
        @ApplicationContext context: Context,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
        syncUploadSettingsRepository: SyncUploadSettingsRepository,
        prefs: @JvmSuppressWildcards Provider<Preferences>,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        uploadSdkProvider: UploadSdkProvider,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): SyncMailAutoUploadSettingsUseCase = SyncMailAutoUploadSettingsUseCase(
        autoUploadSettingsRepository,
        SyncMailSettingsReader(context),
        syncUploadSettingsRepository,
        ioDispatcher,
        prefs,
        remoteParamsProvider,
        uploadSdkProvider,
    )
}
