package team.vk.cloud.upload.permissionsrequest.promo.impl.di

import android.content.Context
import coroutinesdi.IoDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import promo3.PromoConfigProvider
import promo3.PromoDataModule
import ru.pelraro.cloud.uikit.config.ThemeProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.upload.permissionsrequest.promo.impl.PermissionsRequestPromoDependencies
import team.vk.cloud.upload.permissionsrequest.promo.impl.data.PromoPermissionsRepository
import team.vk.cloud.upload.permissionsrequest.promo.impl.data.PromoTimeSpentDataSource
import team.vk.cloud.upload.permissionsrequest.promo.impl.data.PromoTimeSpentRepository
import team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionRequestConfig
import team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionsRequestPromoConfigFactory
import team.vk.cloud.upload.permissionsrequest.promo.impl.domain.GetPermissionStateUseCase
import team.vk.cloud.upload.permissionsrequest.promo.impl.domain.UpdateLastTimeShowPermissionRequestUseCaseImpl
import team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.PermissionRequestPromoAnalytics
import team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.PermissionsRequestViewModelFactory
import team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.PermissionsRequestViewModelFactoryImpl
import team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.requesters.BatteryOptimizationDelegate
import team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.requesters.PermissionRequestorFactory

/**
 * Builds the permissions promo screen's collaborators: the screen config read from the remote
 * parameters, the stored time of the last showing (one data store for the app) and the requestors.
 */
@Module
@InstallIn(SingletonComponent::class)
object PermissionsRequestPromoModule {

    @Provides
    @Singleton
    fun providePromoTimeSpentDataSource(context: Context): PromoTimeSpentDataSource =
        PromoDataModule.provideTimeSpentDataSource(PromoDataModule.provideDataStore(context))

    @Provides
    fun providePermissionRequestConfig(
        context: Context,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): PermissionRequestConfig = PromoConfigProvider.provideConfig(
        PermissionsRequestPromoConfigFactory(
            parser = PromoConfigProvider.createJson(),
            remoteParamsProvider = remoteParamsProvider,
            applicationContext = context,
        )
    )

    @Provides
    fun providePermissionRequestorFactory(
        readStoragePermissionsDelegate: ReadStoragePermissionsDelegate,
        notificationsPermissionDelegate: NotificationsPermissionDelegate,
        themeProvider: ThemeProvider,
        config: PermissionRequestConfig,
        context: Context,
    ): PermissionRequestorFactory = PermissionRequestorFactory(
        readStoragePermissionDelegate = readStoragePermissionsDelegate,
        notificationsPermissionDelegate = notificationsPermissionDelegate,
        batteryOptimizationDelegate = BatteryOptimizationDelegate(context),
        themeProvider = themeProvider,
        config = config,
    )

    @Provides
    fun providePermissionsRequestViewModelFactory(
        config: PermissionRequestConfig,
        timeSpentDataSource: PromoTimeSpentDataSource,
        readStoragePermissionsDelegate: ReadStoragePermissionsDelegate,
        notificationsPermissionDelegate: NotificationsPermissionDelegate,
        context: Context,
        dependencies: PermissionsRequestPromoDependencies,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): PermissionsRequestViewModelFactory = PermissionsRequestViewModelFactoryImpl(
        screenConfig = config,
        onPermissionPromoShownUseCase = UpdateLastTimeShowPermissionRequestUseCaseImpl(
            PromoTimeSpentRepository(timeSpentDataSource, PromoDataModule.provideClock()),
        ),
        getPermissionStateUseCase = GetPermissionStateUseCase(
            PromoPermissionsRepository(readStoragePermissionsDelegate, notificationsPermissionDelegate, context),
        ),
        analytics = PermissionRequestPromoAnalytics(),
        dependencies = dependencies,
        ioDispatcher = ioDispatcher,
    )
}
