/*
 * Hilt module for the singleton component that connects the cleanup feature to this app. The three
 * @Binds methods map the app's implementations onto the feature's interfaces. The provides methods
 * build three things: the push-trigger handler, the media-store URI use case, and the feature API.
 * The feature API is built from eleven injected dependencies, among them the use case provided
 * here. None of these methods carries a scope annotation, so each injection gets a new object
 * unless the bound class is scoped itself.
 */
package ru.pelraro.cloud.integration.garrerel.di

import android.content.Context
import cloud.zallario.BackfillScheduler
import cloud.zallario.CloudAccountInfo
import cloud.zallario.CloudUserProfile
import cloud.zallario.GarreRelScheduler
import app.cleanup5.CleanupPushTriggerHandler
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.integration.garrerel.featurecontroller.AutoUploadControllerImpl
import ru.pelraro.cloud.integration.garrerel.featurecontroller.ExternalNavigationProviderImpl
import ru.pelraro.cloud.integration.garrerel.featurecontroller.GalleryBrowserProviderImpl
import ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.garrerel.api.GarreRelFeatureApi
import team.vk.cloud.garrerel.api.GarreRelFeatureApiImpl
import team.vk.cloud.garrerel.api.CleanupPushScheduler
import team.vk.cloud.garrerel.api.integration.domain.GetUriWithMediaStoreIdUseCase
import team.vk.cloud.garrerel.extdependencies.cloud.ExternalNavigationProvider
import team.vk.cloud.garrerel.extdependencies.cloud.GalleryBrowserProvider
import team.vk.cloud.garrerel.extdependencies.required.AutoUploadController
import team.vk.cloud.garrerel.extdependencies.required.CleanupAnalyticsProxy
import team.vk.cloud.garrerel.extdependencies.required.MimeTypeResolver
import team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController
import team.vk.cloud.garrerel.ui.main.sync.RunCleanupSyncUseCase
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataRefresher

/**
 * Dagger module; the interface binds the host's implementations of the cleanup screen's
 * dependencies, the companion holds the provides methods.
 */
@Module
@InstallIn(SingletonComponent::class)
interface GarreRelModule {

    @Binds
    fun bindExternalNavigationProvider(impl: ExternalNavigationProviderImpl): ExternalNavigationProvider

    @Binds
    fun bindGalleryBrowserProvider(impl: GalleryBrowserProviderImpl): GalleryBrowserProvider

    @Binds
    fun bindAutoUploadController(impl: AutoUploadControllerImpl): AutoUploadController

    companion object {
        /** The companion itself, reachable from Java as a static field of the module. */
        @JvmField
        val INSTANCE: Companion = this

        /**
         * Returns the push trigger handler under the CleanupPushScheduler type. Any class that
         * injects CleanupPushScheduler receives a CleanupPushTriggerHandler built from the account
         * info and scheduler.
         */
        @Provides
        fun createFeatureApi(
            pushFeatureProvider: CloudAccountInfo,
            scheduler: GarreRelScheduler,
        ): CleanupPushScheduler {
            return CleanupPushTriggerHandler(pushFeatureProvider, scheduler)
        }

        /**
         * The return type is inferred, so the binding key is GetUriWithMediaStoreIdUseCase itself.
         * provideGarreRelFeatureApi receives it through that key.
         */
        @Provides
        fun provideGetUriWithMediaStoreIdUseCase(
            appContext: Context,
            analyticsProxy: CleanupAnalyticsProxy,
        ) = GetUriWithMediaStoreIdUseCase(appContext, analyticsProxy)

        @Provides
        fun provideGarreRelFeatureApi(
            featureController: GarreRelFeatureController,
            mimeTypeResolver: MimeTypeResolver,
            analyticsProxy: CleanupAnalyticsProxy,
            getUriWithMediaStoreIdUseCase: GetUriWithMediaStoreIdUseCase,
            uploadedDaoProvider: @JvmSuppressWildcards Provider<UploadedFileDao>,
            applicationScope: CoroutineScope,
            runCleanupSyncUseCase: RunCleanupSyncUseCase,
            syncConfigProvider: CloudUserProfile,
            deviceCleanerDataLocalStorage: DeviceCleanerDataLocalStorage,
            refreshDeviceCleanerDataLocalCacheUseCase: DeviceCleanerDataRefresher,
            manualUploadBackfillScheduler: BackfillScheduler,
        ): GarreRelFeatureApi {
            // Arguments are passed by position, so their order must follow the constructor's
            // parameter order. Reordering them could swap parameters that share a type.
            return GarreRelFeatureApiImpl(
                featureController,
                mimeTypeResolver,
                analyticsProxy,
                getUriWithMediaStoreIdUseCase,
                uploadedDaoProvider,
                applicationScope,
                runCleanupSyncUseCase,
                syncConfigProvider,
                deviceCleanerDataLocalStorage,
                refreshDeviceCleanerDataLocalCacheUseCase,
                manualUploadBackfillScheduler,
            )
        }
    }
}
