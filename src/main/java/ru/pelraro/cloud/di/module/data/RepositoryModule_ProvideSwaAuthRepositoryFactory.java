package ru.pelraro.cloud.di.module.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideSwaAuthRepositoryFactory implements Factory<ru.pelraro.cloud.repositories.auth.SwaAuthRepository> {
  private final ru.pelraro.cloud.di.module.data.RepositoryModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.sources.swa_auth.ISwaAuthDataSource> iSwaAuthDataSourceProvider;

  private RepositoryModule_ProvideSwaAuthRepositoryFactory(ru.pelraro.cloud.di.module.data.RepositoryModule module, dagger.internal.Provider<ru.pelraro.cloud.data.sources.swa_auth.ISwaAuthDataSource> iSwaAuthDataSourceProvider) {
    this.module = module;
    this.iSwaAuthDataSourceProvider = iSwaAuthDataSourceProvider;
  }

  @Override
  public ru.pelraro.cloud.repositories.auth.SwaAuthRepository get() {
    return provideSwaAuthRepository(module, iSwaAuthDataSourceProvider.get());
  }

  public static ru.pelraro.cloud.repositories.auth.SwaAuthRepository provideSwaAuthRepository(ru.pelraro.cloud.di.module.data.RepositoryModule instance, ru.pelraro.cloud.data.sources.swa_auth.ISwaAuthDataSource iSwaAuthDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideSwaAuthRepository(iSwaAuthDataSource));
  }
}
