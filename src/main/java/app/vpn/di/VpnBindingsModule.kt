package app.vpn.di

import android.app.Application
import android.content.Context
import com.vk.network.unstable.config.UnstableNetworkModalController
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import network.kbh.UnstableNetworkModalAdapter
import okhttp3.OkHttpClient
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.android.os.AppVisibilityDelegate
import team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics
import team.vk.cloud.vpn.detect.impl.data.KbhExtendedNetworkCheck
import team.vk.cloud.vpn.detect.impl.data.KbhSdkInitializer
import team.vk.cloud.vpn.detect.impl.data.VkSdkExtendedNetworkCheck
import team.vk.cloud.vpn.detect.impl.data.datasource.VpnCheckRemoteDataSource
import team.vk.cloud.vpn.detect.impl.data.repository.KbhVpnRepositoryImpl
import team.vk.cloud.vpn.detect.impl.data.repository.VpnRepositoryImpl
import team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies
import team.vk.cloud.vpn.detect.impl.dependencies.VpnDependenciesImpl
import team.vk.cloud.vpn.detect.impl.domain.VpnDetector
import team.vk.cloud.vpn.detect.ui.KbhModalController

/**
 * Provides the VPN check's network dependencies and both repositories (check service and KBH SDK). Each repository
 * keeps the VPN state, and SwitchingVpnRepository picks one per call, so there is one of each.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object VpnBindingsModule {

    @Provides
    fun provideVpnDependencies(okHttpClient: OkHttpClient): VpnDependencies = VpnDependenciesImpl(okHttpClient)

    @Provides
    @Singleton
    fun provideVpnRepositoryImpl(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        scope: CoroutineScope,
        context: Context,
        dataSource: VpnCheckRemoteDataSource,
        analytics: VpnAnalytics,
        vpnDependencies: VpnDependencies,
        appVisibilityDelegate: AppVisibilityDelegate,
    ): VpnRepositoryImpl = VpnRepositoryImpl(
        remoteParamsProvider,
        scope,
        VpnDetector(context),
        dataSource,
        analytics,
        vpnDependencies,
        appVisibilityDelegate,
    )

    @Provides
    fun provideUnstableNetworkModalController(
        controller: KbhModalController,
    ): UnstableNetworkModalController = UnstableNetworkModalAdapter.toUnstableNetworkModal(controller)

    @Provides
    fun provideKbhExtendedNetworkCheck(
        dataSource: VpnCheckRemoteDataSource,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        context: Context,
    ): KbhExtendedNetworkCheck = KbhExtendedNetworkCheck(dataSource, remoteParamsProvider, context)

    @Provides
    fun provideVkSdkExtendedNetworkCheck(context: Context): VkSdkExtendedNetworkCheck =
        VkSdkExtendedNetworkCheck(context)

    @Provides
    fun provideKbhSdkInitializer(
        application: Application,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        kbhExtendedNetworkCheck: KbhExtendedNetworkCheck,
        vkSdkExtendedNetworkCheck: VkSdkExtendedNetworkCheck,
        modalController: UnstableNetworkModalController,
    ): KbhSdkInitializer = KbhSdkInitializer(
        application,
        remoteParamsProvider,
        kbhExtendedNetworkCheck,
        vkSdkExtendedNetworkCheck,
        modalController,
    )

    @Provides
    @Singleton
    fun provideKbhVpnRepositoryImpl(
        sdkInitializer: KbhSdkInitializer,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        scope: CoroutineScope,
        analytics: VpnAnalytics,
        vpnDependencies: VpnDependencies,
        appVisibilityDelegate: AppVisibilityDelegate,
    ): KbhVpnRepositoryImpl = KbhVpnRepositoryImpl(
        sdkInitializer,
        remoteParamsProvider,
        scope,
        analytics,
        vpnDependencies,
        appVisibilityDelegate,
    )
}
