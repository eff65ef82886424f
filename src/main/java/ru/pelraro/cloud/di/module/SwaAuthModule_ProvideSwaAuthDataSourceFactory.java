package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SwaAuthModule_ProvideSwaAuthDataSourceFactory implements Factory<ru.pelraro.cloud.data.sources.swa_auth.ISwaAuthDataSource> {
  private final ru.pelraro.cloud.di.module.SwaAuthModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.SwaAuthService> swaAuthServiceProvider;

  private SwaAuthModule_ProvideSwaAuthDataSourceFactory(ru.pelraro.cloud.di.module.SwaAuthModule module, dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.SwaAuthService> swaAuthServiceProvider) {
    this.module = module;
    this.swaAuthServiceProvider = swaAuthServiceProvider;
  }

  @Override
  public ru.pelraro.cloud.data.sources.swa_auth.ISwaAuthDataSource get() {
    return provideSwaAuthDataSource(module, swaAuthServiceProvider.get());
  }

  public static ru.pelraro.cloud.data.sources.swa_auth.ISwaAuthDataSource provideSwaAuthDataSource(ru.pelraro.cloud.di.module.SwaAuthModule instance, ru.pelraro.cloud.data.api.retrofit.SwaAuthService swaAuthService) {
    return Preconditions.checkNotNullFromProvides(instance.provideSwaAuthDataSource(swaAuthService));
  }
}
