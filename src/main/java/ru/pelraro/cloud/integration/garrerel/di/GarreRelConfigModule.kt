package ru.pelraro.cloud.integration.garrerel.di

import android.content.Context
import app.config3.ConfigReader
import app.config3.SettingsReader
import cloud.zallario.CloudAccountInfo
import cloud.zallario.CloudUserProfile
import cloud.zallario.ManualUploadDao
import cloud.zallario.ManualUploadQueue
import cloud.zallario.ThemeState
import config.remote.JalroTixConfigProvider
import coroutinesdi.IoDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import defaults.ConfigProvider
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.integration.garrerel.featurecontroller.CleanupConfigImpl
import ru.pelraro.cloud.integration.garrerel.featurecontroller.ManualUploadCleanupDataSourceImpl
import ru.pelraro.cloud.integration.garrerel.featurecontroller.ManualUploadCloudSyncDataSourceImpl
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.garrerel.extdependencies.required.MimeTypeResolver

/**
 * Provides the cleanup configs (section config, account info, user profile, theme state) and the
 * manual-upload data sources from their app-side implementations.
 */
@Module
@InstallIn(SingletonComponent::class)
object GarreRelConfigModule {

    @Provides
    fun provideCleanupConfigProvider(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): ConfigProvider = JalroTixConfigProvider(remoteParamsProvider)

    @Provides
    fun provideConfigReader(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): ConfigReader = ConfigReader(remoteParamsProvider)

    @Provides
    fun provideCleanupConfig(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        themeProvider: ThemeProvider,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        garreRelPushConfigProvider: SettingsReader,
        manualUploadConfigProvider: ConfigReader,
        cleanupConfigProvider: ConfigProvider,
    ): CleanupConfigImpl = CleanupConfigImpl(
        remoteParamsProvider,
        themeProvider,
        preferencesProvider,
        garreRelPushConfigProvider,
        manualUploadConfigProvider,
        cleanupConfigProvider,
    )

    @Provides
    fun provideCloudAccountInfo(config: CleanupConfigImpl): CloudAccountInfo = config

    @Provides
    fun provideCloudUserProfile(config: CleanupConfigImpl): CloudUserProfile = config

    @Provides
    fun provideThemeState(config: CleanupConfigImpl): ThemeState = config

    @Provides
    fun provideManualUploadQueue(
        appContext: Context,
        uploadedDaoProvider: @JvmSuppressWildcards Provider<UploadedFileDao>,
        mimeTypeResolver: MimeTypeResolver,
        manualUploadConfigProvider: ConfigReader,
    ): ManualUploadQueue = ManualUploadCleanupDataSourceImpl(
        appContext,
        uploadedDaoProvider,
        mimeTypeResolver,
        manualUploadConfigProvider,
    )

    @Provides
    fun provideManualUploadDao(
        appContext: Context,
        gallerySnapshotProvider: @JvmSuppressWildcards Provider<GallerySnapshot>,
        uploadedDaoProvider: @JvmSuppressWildcards Provider<UploadedFileDao>,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): ManualUploadDao = ManualUploadCloudSyncDataSourceImpl(
        appContext,
        gallerySnapshotProvider,
        uploadedDaoProvider,
        ioDispatcher,
    )
}
