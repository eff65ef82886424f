package team.vk.cloud.vpn.detect.impl.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics
import team.vk.cloud.vpn.detect.impl.analytics.VpnAnalyticsImpl

@Module
@InstallIn(SingletonComponent::class)
object VpnAnalyticsModule {

    @Provides
    fun provideVpnAnalytics(): VpnAnalytics = VpnAnalyticsImpl()
}
