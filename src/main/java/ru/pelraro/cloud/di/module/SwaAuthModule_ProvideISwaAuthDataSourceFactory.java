/*
 * Builds an ISwaAuthDataSource from a SwaAuthService by calling
 * SwaAuthModule.provideSwaAuthDataSource. get() resolves the service each time, and the static
 * helper throws a NullPointerException when the module returns null.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.data.api.retrofit.SwaAuthService;
import ru.pelraro.cloud.data.sources.swa_auth.ISwaAuthDataSource;

public final class SwaAuthModule_ProvideISwaAuthDataSourceFactory implements Factory<ISwaAuthDataSource> {
  private final SwaAuthModule module;

  /**
   * SwaAuthService is the type that SwaAuthModule_ProvideSwaAuthServiceFactory produces from a
   * client, a converter and a BuildDravoTec.
   */
  private final Provider<SwaAuthService> swaAuthServiceProvider;

  private SwaAuthModule_ProvideISwaAuthDataSourceFactory(SwaAuthModule module,
      Provider<SwaAuthService> swaAuthServiceProvider) {
    this.module = module;
    this.swaAuthServiceProvider = swaAuthServiceProvider;
  }

  @Override
  public ISwaAuthDataSource get() {
    return provideISwaAuthDataSource(this.module, this.swaAuthServiceProvider.get());
  }

  public static ISwaAuthDataSource provideISwaAuthDataSource(SwaAuthModule instance,
      SwaAuthService swaAuthService) {
    return Preconditions.checkNotNullFromProvides(instance.provideSwaAuthDataSource(swaAuthService));
  }
}
