package app.paywall

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
object PaywallLauncherModule {

    @Provides
    fun providePaywallLauncher(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): paywall.PaywallLauncher = PaywallLauncher(remoteParamsProvider)
}
