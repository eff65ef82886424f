package ru.pelraro.cloud.di.module.upload

import coroutinesdi.IoDispatcher
import dagger.Lazy
import dagger.Module
import cloud.alvilor.CloudUploadFeatureFactory
import javax.inject.Singleton
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.upload.CloudUploadInitParams
import ru.pelraro.cloud.upload.UploadAppInterface
import ru.pelraro.cloud.upload.UploadAppInterfaceImpl
import team.vk.cloud.core.advertising.AdvertisingIdProvider
import team.vk.cloud.upload.api.AutoUploadLogger
import team.vk.cloud.upload.api.UploadDependencies
import team.vk.cloud.upload.uploadsdk.api.UploadSdkWorkerProvider
import team.vk.cloud.upload.uploadsdk.impl.data.CloudUploadLogger
import team.vk.cloud.upload.uploadsdk.impl.data.LazyUploadSdkProvider
import team.vk.cloud.upload.uploadsdk.impl.di.CloudUploadModule
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.feature.upload.autoupload.AutoUploadLoggerImpl
import ru.pelraro.cloud.feature.upload.autoupload.UploadDependenciesImpl
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.feature.upload.uploadsdk.EnableAutoUploadAugustIncUseCase
import ru.pelraro.cloud.feature.upload.uploadsdk.TransferAutoUploadSettingsToSdkUseCase
import ru.pelraro.cloud.feature.upload.uploadsdk.UpdateUploadSdkStateOnConditionsUpdateUseCase
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data.SyncMailSettingsWriter
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncMailAutoUploadSettingsUseCase
import ru.pelraro.cloud.service.network.workertasks.analytics.UploadAnalytics
import ru.pelraro.cloud.service.notifications.UploadNotificationCenter
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ThumbProcessor
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.cloud.feature.upload.selectiveuploadsettings.LegacyAutoUploadBucketDataSource
import ru.pelraro.cloud.service.network.tasks.BucketsTableInitializerLegacy
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data.SyncNotificationStorage
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncUploadSettingsRepository

/**
 * Auto-upload settings, the use cases over them and the upload notifications.
 */
@Module
@InstallIn(SingletonComponent::class)
class AutoUploadModule {

    @Provides
    fun provideUploadNotificationCenter(
        context: Context,
        thumbProcessor: ThumbProcessor
    ): UploadNotificationCenter = UploadNotificationCenter(context, thumbProcessor)

    @Provides
    fun provideUploadAnalytics(context: Context): UploadAnalytics = UploadAnalytics(context)

    @Provides
    fun provideAutoUploadLogger(): AutoUploadLogger = AutoUploadLoggerImpl()

    @Provides
    fun provideUploadDependencies(
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    ): UploadDependencies = UploadDependenciesImpl(preferencesProvider)

    @Provides
    fun provideAutoUploadSettingsRepository(
        context: Context,
        uploadSdkProvider: UploadSdkProvider,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        syncMailSettingsWriter: SyncMailSettingsWriter
    ): AutoUploadSettingsRepository = AutoUploadSettingsRepository(context, uploadSdkProvider, preferencesProvider, syncMailSettingsWriter)

    @Provides
    fun provideEnableAutoUploadAugustIncUseCase(
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): EnableAutoUploadAugustIncUseCase = EnableAutoUploadAugustIncUseCase(autoUploadSettingsRepository, remoteParamsProvider)

    @Provides
    fun provideUpdateUploadSdkStateOnConditionsUpdateUseCase(
        coroutineScope: CoroutineScope,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        transferAutoUploadSettingsToSdkUseCase: TransferAutoUploadSettingsToSdkUseCase,
        syncMailAutoUploadSettingsUseCase: SyncMailAutoUploadSettingsUseCase
    ): UpdateUploadSdkStateOnConditionsUpdateUseCase = UpdateUploadSdkStateOnConditionsUpdateUseCase(coroutineScope, preferencesProvider, remoteParamsProvider, transferAutoUploadSettingsToSdkUseCase, syncMailAutoUploadSettingsUseCase)

    @Provides
    fun provideSyncMailSettingsWriter(
        context: Context,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        uploadSdkProvider: UploadSdkProvider,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        coroutineScope: CoroutineScope,
        @IoDispatcher coroutineDispatcher: CoroutineDispatcher
    ): SyncMailSettingsWriter = SyncMailSettingsWriter(context, preferencesProvider, uploadSdkProvider, remoteParamsProvider, coroutineScope, coroutineDispatcher)

    @Provides
    fun provideTransferAutoUploadSettingsToSdkUseCase(
        context: Context,
        bucketsTableInitializerLegacy: BucketsTableInitializerLegacy,
        legacyAutoUploadBucketDataSource: LegacyAutoUploadBucketDataSource,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        uploadSdkProvider: UploadSdkProvider,
        syncMailSettingsWriter: SyncMailSettingsWriter
    ): TransferAutoUploadSettingsToSdkUseCase = TransferAutoUploadSettingsToSdkUseCase(context, bucketsTableInitializerLegacy, legacyAutoUploadBucketDataSource, preferencesProvider, uploadSdkProvider, syncMailSettingsWriter)

    @Provides
    fun provideBucketsTableInitializerLegacy(
        context: Context,
        coroutineScope: CoroutineScope,
        @IoDispatcher coroutineDispatcher: CoroutineDispatcher
    ): BucketsTableInitializerLegacy = BucketsTableInitializerLegacy(context, coroutineScope, coroutineDispatcher)

    @Provides
    fun provideLegacyAutoUploadBucketDataSource(
        context: Context,
        userAgentProvider: UserAgentProvider,
        @IoDispatcher coroutineDispatcher: CoroutineDispatcher
    ): LegacyAutoUploadBucketDataSource = LegacyAutoUploadBucketDataSource(context, userAgentProvider, coroutineDispatcher)

    @Provides
    fun provideSyncUploadSettingsRepository(context: Context): SyncUploadSettingsRepository = SyncNotificationStorage(context)

    @Provides
    fun provideCloudUploadInitParams(
        packProvider: DravoTecProvider,
        remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
        advertisingIdProvider: AdvertisingIdProvider
    ): CloudUploadInitParams = CloudUploadModule.createInitParams(packProvider, remoteParams, advertisingIdProvider)

    @Provides
    fun provideUploadAppInterface(): UploadAppInterface = UploadAppInterfaceImpl()

    /**
     * One provider for the whole app: it builds the upload SDK once, on first use.
     */
    @Provides
    @Singleton
    fun provideLazyUploadSdkProvider(
        context: Context,
        initParams: Lazy<CloudUploadInitParams>,
        appInterface: UploadAppInterface
    ): LazyUploadSdkProvider = LazyUploadSdkProvider {
        CloudUploadFeatureFactory.create(context, initParams.get(), appInterface, CloudUploadLogger())
    }

    @Provides
    fun provideUploadSdkProvider(provider: LazyUploadSdkProvider): UploadSdkProvider = provider

    @Provides
    fun provideUploadSdkWorkerProvider(provider: LazyUploadSdkProvider): UploadSdkWorkerProvider = provider
}
