package ru.pelraro.cloud.integration.garrerel.di

import android.content.Context
import app.uploadcache.UploadedDatabase
import cloud.zallario.CloudAccountInfo
import cloud.zallario.CloudUserProfile
import cloud.zallario.ManualUploadDao
import cloud.zallario.ManualUploadQueue
import cloud.zallario.ThemeState
import config.CleanupSyncConfigProvider
import config.SyncConfigProvider
import coroutinesdi.IoDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.upload.UploadAppInterface
import ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.garrerel.CloudGarreRelFeature
import team.vk.cloud.garrerel.api.integration.provider.CleanupFeatureFactory
import team.vk.cloud.garrerel.extdependencies.required.CleanupAnalyticsProxy
import team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController
import team.vk.cloud.garrerel.ui.main.domain.EnrichDeviceCleanerDataWithManualUploadsUseCase
import team.vk.cloud.garrerel.ui.main.domain.ObserveCleanupContentWithManualUploadsUseCase
import team.vk.cloud.garrerel.ui.main.sync.CloudCleanupSyncExecutor
import team.vk.cloud.garrerel.ui.main.sync.CloudCleanupSyncRunner
import team.vk.cloud.garrerel.ui.main.sync.DeviceCleanupSyncExecutor
import team.vk.cloud.garrerel.ui.main.sync.DeviceCleanupSyncRunner
import team.vk.cloud.garrerel.ui.main.sync.ManualUploadSyncExecutor
import team.vk.cloud.garrerel.ui.main.sync.ManualUploadSyncRunner
import team.vk.cloud.garrerel.ui.main.sync.RunCleanupSyncUseCase
import team.vk.cloud.garrerel.ui.main.sync.RunCloudCleanupSyncUseCase
import team.vk.cloud.garrerel.ui.main.sync.RunDeviceCleanupSyncUseCase
import team.vk.cloud.garrerel.ui.main.sync.RunManualUploadSyncUseCase
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalCacheRefreshRunner
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataRefresher

/**
 * Provides the cleanup sync pieces (runners, executors, use cases) and the cleanup feature they use.
 */
@Module
@InstallIn(SingletonComponent::class)
object GarreRelSyncModule {

    @Provides
    fun provideUploadedDaoProvider(context: Context): Provider<UploadedFileDao> =
        UploadedDatabase.getUploadedDbProvider(context)

    @Provides
    fun provideCloudGarreRelFeature(
        context: Context,
        appInterface: UploadAppInterface,
        analyticsProxy: CleanupAnalyticsProxy,
    ): CloudGarreRelFeature = CleanupFeatureFactory.createFeature(context, appInterface, analyticsProxy)

    @Provides
    fun provideSyncConfigProvider(accountInfo: CloudAccountInfo): SyncConfigProvider =
        CleanupSyncConfigProvider(accountInfo)

    @Provides
    fun provideDeviceCleanupSyncExecutor(
        cloudGarreRelFeature: CloudGarreRelFeature,
        syncConfigProvider: SyncConfigProvider,
        deviceCleanerDataLocalStorage: DeviceCleanerDataLocalStorage,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ) = DeviceCleanupSyncExecutor(cloudGarreRelFeature, syncConfigProvider, deviceCleanerDataLocalStorage, ioDispatcher)

    @Provides
    fun provideDeviceCleanupSyncRunner(appScope: CoroutineScope) = DeviceCleanupSyncRunner(appScope)

    @Provides
    fun provideCloudCleanupSyncExecutor(
        cloudGarreRelFeature: CloudGarreRelFeature,
        syncConfigProvider: CloudUserProfile,
        deviceCleanerDataLocalStorage: DeviceCleanerDataLocalStorage,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ) = CloudCleanupSyncExecutor(cloudGarreRelFeature, syncConfigProvider, deviceCleanerDataLocalStorage, ioDispatcher)

    @Provides
    fun provideCloudCleanupSyncRunner(appScope: CoroutineScope) = CloudCleanupSyncRunner(appScope)

    @Provides
    fun provideManualUploadSyncExecutor(
        cloudSyncDataSource: ManualUploadDao,
        deviceCleanerDataLocalStorage: DeviceCleanerDataLocalStorage,
    ) = ManualUploadSyncExecutor(cloudSyncDataSource, deviceCleanerDataLocalStorage)

    @Provides
    fun provideManualUploadSyncRunner(appScope: CoroutineScope) = ManualUploadSyncRunner(appScope)

    @Provides
    fun provideRunDeviceCleanupSyncUseCase(
        executor: DeviceCleanupSyncExecutor,
        runner: DeviceCleanupSyncRunner,
        syncConfigProvider: CloudUserProfile,
        deviceCleanerDataLocalStorage: DeviceCleanerDataLocalStorage,
        featureController: GarreRelFeatureController,
    ) = RunDeviceCleanupSyncUseCase(executor, runner, syncConfigProvider, deviceCleanerDataLocalStorage, featureController)

    @Provides
    fun provideRunCloudCleanupSyncUseCase(
        executor: CloudCleanupSyncExecutor,
        runner: CloudCleanupSyncRunner,
        syncConfigProvider: CloudUserProfile,
        deviceCleanerDataLocalStorage: DeviceCleanerDataLocalStorage,
        featureController: GarreRelFeatureController,
    ) = RunCloudCleanupSyncUseCase(executor, runner, syncConfigProvider, deviceCleanerDataLocalStorage, featureController)

    @Provides
    fun provideRunManualUploadSyncUseCase(
        executor: ManualUploadSyncExecutor,
        runner: ManualUploadSyncRunner,
        syncConfigProvider: CloudUserProfile,
        deviceCleanerDataLocalStorage: DeviceCleanerDataLocalStorage,
        featureController: GarreRelFeatureController,
    ) = RunManualUploadSyncUseCase(executor, runner, syncConfigProvider, deviceCleanerDataLocalStorage, featureController)

    @Provides
    fun provideObserveCleanupContentWithManualUploadsUseCase(
        cloudGarreRelFeature: CloudGarreRelFeature,
        manualUploadCleanupDataSource: ManualUploadQueue,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ) = ObserveCleanupContentWithManualUploadsUseCase(cloudGarreRelFeature, manualUploadCleanupDataSource, ioDispatcher)

    @Provides
    fun provideEnrichDeviceCleanerDataWithManualUploadsUseCase(
        observeCleanupContentWithManualUploadsUseCase: ObserveCleanupContentWithManualUploadsUseCase,
        uiFeatureController: ThemeState,
    ) = EnrichDeviceCleanerDataWithManualUploadsUseCase(observeCleanupContentWithManualUploadsUseCase, uiFeatureController)

    @Provides
    fun provideDeviceCleanerDataLocalCacheRefreshRunner(
        cloudGarreRelFeature: CloudGarreRelFeature,
        deviceCleanerDataLocalStorage: DeviceCleanerDataLocalStorage,
        syncConfigProvider: CloudUserProfile,
        featureController: GarreRelFeatureController,
        enrichUseCase: EnrichDeviceCleanerDataWithManualUploadsUseCase,
        applicationScope: CoroutineScope,
    ) = DeviceCleanerDataLocalCacheRefreshRunner(
        cloudGarreRelFeature,
        deviceCleanerDataLocalStorage,
        syncConfigProvider,
        featureController,
        enrichUseCase,
        applicationScope,
    )

    @Provides
    fun provideDeviceCleanerDataRefresher(
        refreshRunner: DeviceCleanerDataLocalCacheRefreshRunner,
    ) = DeviceCleanerDataRefresher(refreshRunner)

    @Provides
    fun provideRunCleanupSyncUseCase(
        syncConfigProvider: SyncConfigProvider,
        runDeviceCleanupSyncUseCase: RunDeviceCleanupSyncUseCase,
        runCloudCleanupSyncUseCase: RunCloudCleanupSyncUseCase,
        runManualUploadSyncUseCase: RunManualUploadSyncUseCase,
        refreshDeviceCleanerDataLocalCacheUseCase: DeviceCleanerDataRefresher,
    ) = RunCleanupSyncUseCase(
        syncConfigProvider,
        runDeviceCleanupSyncUseCase,
        runCloudCleanupSyncUseCase,
        runManualUploadSyncUseCase,
        refreshDeviceCleanerDataLocalCacheUseCase,
    )
}
