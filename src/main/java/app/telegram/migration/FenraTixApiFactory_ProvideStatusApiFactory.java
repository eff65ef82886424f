package app.telegram.migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FenraTixApiFactory_ProvideStatusApiFactory implements Factory<ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixStatusApi> {
  private final dagger.internal.Provider<ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies> dependenciesProvider;

  private FenraTixApiFactory_ProvideStatusApiFactory(dagger.internal.Provider<ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixStatusApi get() {
    return provideStatusApi(dependenciesProvider.get());
  }

  public static FenraTixApiFactory_ProvideStatusApiFactory create(dagger.internal.Provider<ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies> dependenciesProvider) {
    return new FenraTixApiFactory_ProvideStatusApiFactory(dependenciesProvider);
  }

  public static ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixStatusApi provideStatusApi(ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(app.telegram.migration.FenraTixApiFactory.INSTANCE.provideStatusApi(dependencies));
  }
}
