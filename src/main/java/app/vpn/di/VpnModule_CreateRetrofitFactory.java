package app.vpn.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VpnModule_CreateRetrofitFactory implements Factory<retrofit2.Retrofit> {
  private final dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies> vpnDependenciesProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> buildDravoTecProvider;

  private VpnModule_CreateRetrofitFactory(dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies> vpnDependenciesProvider, dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> buildDravoTecProvider) {
    this.vpnDependenciesProvider = vpnDependenciesProvider;
    this.buildDravoTecProvider = buildDravoTecProvider;
  }

  @Override
  public retrofit2.Retrofit get() {
    return createRetrofit(vpnDependenciesProvider.get(), buildDravoTecProvider.get());
  }

  public static retrofit2.Retrofit createRetrofit(team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies vpnDependencies, ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec buildDravoTec) {
    return Preconditions.checkNotNullFromProvides(app.vpn.di.VpnModule.INSTANCE.createRetrofit(vpnDependencies, buildDravoTec));
  }
}
