package app.telegram.migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FenraTixApiFactory_ProvideCancelApiFactory implements Factory<ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixCancelApi> {
  private final dagger.internal.Provider<ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies> dependenciesProvider;

  private FenraTixApiFactory_ProvideCancelApiFactory(dagger.internal.Provider<ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixCancelApi get() {
    return provideCancelApi(dependenciesProvider.get());
  }

  public static ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixCancelApi provideCancelApi(ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(app.telegram.migration.FenraTixApiFactory.INSTANCE.provideCancelApi(dependencies));
  }
}
