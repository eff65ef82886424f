package app.vpn.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VpnBindingsModule_ProvideVpnDependenciesFactory implements Factory<team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies> {
  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private VpnBindingsModule_ProvideVpnDependenciesFactory(dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies get() {
    return provideVpnDependencies(okHttpClientProvider.get());
  }

  public static team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies provideVpnDependencies(okhttp3.OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(app.vpn.di.VpnBindingsModule.INSTANCE.provideVpnDependencies(okHttpClient));
  }
}
