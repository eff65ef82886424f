/*
 * Supplies a TlsChecker built by ApiModule.provideTlsChecker from a TlsManager. Unlike the network
 * factories around it, it involves no Retrofit or OkHttpClient.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.ssl.TlsChecker;
import ru.pelraro.cloud.utils.ssl.TlsManager;

public final class ApiModule_ProvideTlsCheckerFactory implements Factory<TlsChecker> {
  private final ApiModule module;

  private final Provider<TlsManager> tlsManagerProvider;

  private ApiModule_ProvideTlsCheckerFactory(ApiModule module,
      Provider<TlsManager> tlsManagerProvider) {
    this.module = module;
    this.tlsManagerProvider = tlsManagerProvider;
  }

  @Override
  public TlsChecker get() {
    // The TlsManager is fetched from its provider on each call, before the module method runs.
    return provideTlsChecker(module, tlsManagerProvider.get());
  }

  public static TlsChecker provideTlsChecker(ApiModule module, TlsManager tlsManager) {
    // Throws NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(module.provideTlsChecker(tlsManager));
  }
}
