package app.vpn.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VpnBindingsModule_ProvideKbhVpnRepositoryImplFactory implements Factory<team.vk.cloud.vpn.detect.impl.data.repository.KbhVpnRepositoryImpl> {
  private final dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.data.KbhSdkInitializer> kbhSdkInitializerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics> vpnAnalyticsProvider;

  private final dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies> vpnDependenciesProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.utils.android.os.AppVisibilityDelegate> appVisibilityDelegateProvider;

  private VpnBindingsModule_ProvideKbhVpnRepositoryImplFactory(dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.data.KbhSdkInitializer> kbhSdkInitializerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics> vpnAnalyticsProvider, dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies> vpnDependenciesProvider, dagger.internal.Provider<team.vk.cloud.core.utils.android.os.AppVisibilityDelegate> appVisibilityDelegateProvider) {
    this.kbhSdkInitializerProvider = kbhSdkInitializerProvider;
    this.providerProvider = providerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.vpnAnalyticsProvider = vpnAnalyticsProvider;
    this.vpnDependenciesProvider = vpnDependenciesProvider;
    this.appVisibilityDelegateProvider = appVisibilityDelegateProvider;
  }

  @Override
  public team.vk.cloud.vpn.detect.impl.data.repository.KbhVpnRepositoryImpl get() {
    return provideKbhVpnRepositoryImpl(kbhSdkInitializerProvider.get(), providerProvider.get(), coroutineScopeProvider.get(), vpnAnalyticsProvider.get(), vpnDependenciesProvider.get(), appVisibilityDelegateProvider.get());
  }

  public static team.vk.cloud.vpn.detect.impl.data.repository.KbhVpnRepositoryImpl provideKbhVpnRepositoryImpl(team.vk.cloud.vpn.detect.impl.data.KbhSdkInitializer kbhSdkInitializer, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, kotlinx.coroutines.CoroutineScope coroutineScope, team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics vpnAnalytics, team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies vpnDependencies, team.vk.cloud.core.utils.android.os.AppVisibilityDelegate appVisibilityDelegate) {
    return Preconditions.checkNotNullFromProvides(app.vpn.di.VpnBindingsModule.INSTANCE.provideKbhVpnRepositoryImpl(kbhSdkInitializer, provider, coroutineScope, vpnAnalytics, vpnDependencies, appVisibilityDelegate));
  }
}
