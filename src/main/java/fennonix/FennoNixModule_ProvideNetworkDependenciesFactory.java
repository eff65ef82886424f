package fennonix;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FennoNixModule_ProvideNetworkDependenciesFactory implements Factory<team.vk.cloud.ip.billing.impl.di.dependencies.FennoNixNetworkDependencies> {
  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> buildDravoTecProvider;

  private FennoNixModule_ProvideNetworkDependenciesFactory(dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider, dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> buildDravoTecProvider) {
    this.retrofitProvider = retrofitProvider;
    this.buildDravoTecProvider = buildDravoTecProvider;
  }

  @Override
  public team.vk.cloud.ip.billing.impl.di.dependencies.FennoNixNetworkDependencies get() {
    return provideNetworkDependencies(retrofitProvider.get(), buildDravoTecProvider.get());
  }

  public static team.vk.cloud.ip.billing.impl.di.dependencies.FennoNixNetworkDependencies provideNetworkDependencies(retrofit2.Retrofit retrofit, ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec buildDravoTec) {
    return Preconditions.checkNotNullFromProvides(fennonix.FennoNixModule.INSTANCE.provideNetworkDependencies(retrofit, buildDravoTec));
  }
}
