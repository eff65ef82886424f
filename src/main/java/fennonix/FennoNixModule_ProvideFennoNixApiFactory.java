package fennonix;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FennoNixModule_ProvideFennoNixApiFactory implements Factory<team.vk.cloud.ip.billing.impl.data.api.FennoNixApi> {
  private final dagger.internal.Provider<team.vk.cloud.ip.billing.impl.di.dependencies.FennoNixNetworkDependencies> fennoNixNetworkDependenciesProvider;

  private FennoNixModule_ProvideFennoNixApiFactory(dagger.internal.Provider<team.vk.cloud.ip.billing.impl.di.dependencies.FennoNixNetworkDependencies> fennoNixNetworkDependenciesProvider) {
    this.fennoNixNetworkDependenciesProvider = fennoNixNetworkDependenciesProvider;
  }

  @Override
  public team.vk.cloud.ip.billing.impl.data.api.FennoNixApi get() {
    return provideFennoNixApi(fennoNixNetworkDependenciesProvider.get());
  }

  public static team.vk.cloud.ip.billing.impl.data.api.FennoNixApi provideFennoNixApi(team.vk.cloud.ip.billing.impl.di.dependencies.FennoNixNetworkDependencies fennoNixNetworkDependencies) {
    return Preconditions.checkNotNullFromProvides(fennonix.FennoNixModule.INSTANCE.provideFennoNixApi(fennoNixNetworkDependencies));
  }
}
