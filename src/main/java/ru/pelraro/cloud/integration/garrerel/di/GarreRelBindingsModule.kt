package ru.pelraro.cloud.integration.garrerel.di

import android.content.Context
import app.cleanup3.AvailabilityAwareDestinationResolver
import app.cleanup3.CleanupDestinationResolver
import app.cleanup3.CleanupRouter
import app.config3.SettingsReader
import cleanup.work.GarreRelPushScheduler
import cleanup.work.ManualUploadBackfillScheduler
import cloud.zallario.BackfillScheduler
import cloud.zallario.GarreRelScheduler
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import defaults.ConfigProvider
import ru.pelraro.cloud.feature.cleanup.integration.availability.CleanupAvailability
import ru.pelraro.cloud.feature.cleanup.integration.availability.CloudCleanupAvailabilityProvider
import ru.pelraro.cloud.integration.garrerel.featurecontroller.CleanupAnalyticsProxyImpl
import ru.pelraro.cloud.integration.garrerel.featurecontroller.GarreRelFeatureControllerImpl
import ru.pelraro.cloud.integration.garrerel.featurecontroller.MimeTypeResolverImpl
import ru.pelraro.cloud.overquota.OverquotaHelper
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.garrerel.api.GarreRelFeatureApi
import team.vk.cloud.garrerel.extdependencies.required.CleanupAnalyticsProxy
import team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController
import team.vk.cloud.garrerel.extdependencies.required.MimeTypeResolver
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage

/**
 * Provides the cleanup feature's required dependencies from their app-side implementations.
 */
@Module
@InstallIn(SingletonComponent::class)
object GarreRelBindingsModule {

    @Provides
    fun provideSettingsReader(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): SettingsReader = SettingsReader(remoteParamsProvider)

    @Provides
    fun provideCleanupAvailability(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        overquotaHelper: OverquotaHelper,
    ): CleanupAvailability = CloudCleanupAvailabilityProvider(remoteParamsProvider, overquotaHelper)

    @Provides
    fun provideGarreRelFeatureController(
        cleanupAvailabilityProvider: CleanupAvailability,
    ): GarreRelFeatureController = GarreRelFeatureControllerImpl(cleanupAvailabilityProvider)

    @Provides
    fun provideCleanupAnalyticsProxy(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): CleanupAnalyticsProxy = CleanupAnalyticsProxyImpl(remoteParamsProvider)

    @Provides
    fun provideMimeTypeResolver(): MimeTypeResolver = MimeTypeResolverImpl()

    @Provides
    fun provideGarreRelScheduler(context: Context): GarreRelScheduler = GarreRelPushScheduler(context)

    @Provides
    fun provideBackfillScheduler(context: Context): BackfillScheduler = ManualUploadBackfillScheduler(context)

    @Provides
    fun provideDeviceCleanerDataLocalStorage(context: Context): DeviceCleanerDataLocalStorage =
        DeviceCleanerDataLocalStorage(context)

    @Provides
    fun provideCleanupDestinationResolver(
        availabilityProvider: CleanupAvailability,
        cleanupConfigProvider: ConfigProvider,
    ): CleanupDestinationResolver = AvailabilityAwareDestinationResolver(availabilityProvider, cleanupConfigProvider)

    @Provides
    fun provideCleanupRouter(
        destinationResolver: CleanupDestinationResolver,
        garreRelFeatureApi: GarreRelFeatureApi,
    ): CleanupRouter = CleanupRouter(destinationResolver, garreRelFeatureApi)
}
