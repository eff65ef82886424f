package app.vpn.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VpnBindingsModule_ProvideVpnRepositoryImplFactory implements Factory<team.vk.cloud.vpn.detect.impl.data.repository.VpnRepositoryImpl> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.data.datasource.VpnCheckRemoteDataSource> vpnCheckRemoteDataSourceProvider;

  private final dagger.internal.Provider<team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics> vpnAnalyticsProvider;

  private final dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies> vpnDependenciesProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.utils.android.os.AppVisibilityDelegate> appVisibilityDelegateProvider;

  private VpnBindingsModule_ProvideVpnRepositoryImplFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.data.datasource.VpnCheckRemoteDataSource> vpnCheckRemoteDataSourceProvider, dagger.internal.Provider<team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics> vpnAnalyticsProvider, dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies> vpnDependenciesProvider, dagger.internal.Provider<team.vk.cloud.core.utils.android.os.AppVisibilityDelegate> appVisibilityDelegateProvider) {
    this.providerProvider = providerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.contextProvider = contextProvider;
    this.vpnCheckRemoteDataSourceProvider = vpnCheckRemoteDataSourceProvider;
    this.vpnAnalyticsProvider = vpnAnalyticsProvider;
    this.vpnDependenciesProvider = vpnDependenciesProvider;
    this.appVisibilityDelegateProvider = appVisibilityDelegateProvider;
  }

  @Override
  public team.vk.cloud.vpn.detect.impl.data.repository.VpnRepositoryImpl get() {
    return provideVpnRepositoryImpl(providerProvider.get(), coroutineScopeProvider.get(), contextProvider.get(), vpnCheckRemoteDataSourceProvider.get(), vpnAnalyticsProvider.get(), vpnDependenciesProvider.get(), appVisibilityDelegateProvider.get());
  }

  public static team.vk.cloud.vpn.detect.impl.data.repository.VpnRepositoryImpl provideVpnRepositoryImpl(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, kotlinx.coroutines.CoroutineScope coroutineScope, android.content.Context context, team.vk.cloud.vpn.detect.impl.data.datasource.VpnCheckRemoteDataSource vpnCheckRemoteDataSource, team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics vpnAnalytics, team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies vpnDependencies, team.vk.cloud.core.utils.android.os.AppVisibilityDelegate appVisibilityDelegate) {
    return Preconditions.checkNotNullFromProvides(app.vpn.di.VpnBindingsModule.INSTANCE.provideVpnRepositoryImpl(provider, coroutineScope, context, vpnCheckRemoteDataSource, vpnAnalytics, vpnDependencies, appVisibilityDelegate));
  }
}
