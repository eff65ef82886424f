package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider;
import ru.pelraro.cloud.remoteparams.newpaymenturlconfig.RemoteNewPaymentUrlConfig;
import ru.pelraro.cloud.utils.Preferences;

/**
 * Dagger factory for DravoTecProvider. Every get() resolves both dependencies again and calls the
 * module, so nothing is cached here.
 */
public final class DravoTecModule_ProvideDravoTecProviderFactory implements Factory<DravoTecProvider> {
  private final DravoTecModule module;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<RemoteNewPaymentUrlConfig> configProvider;

  private DravoTecModule_ProvideDravoTecProviderFactory(DravoTecModule module,
      Provider<Preferences> preferencesProvider,
      Provider<RemoteNewPaymentUrlConfig> configProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.configProvider = configProvider;
  }

  @Override
  public DravoTecProvider get() {
    // Preferences are fetched before the remote config, and that argument order must match
    // provideDravoTecProvider(preferences, config).
    return provideDravoTecProvider(module, preferencesProvider.get(), configProvider.get());
  }

  public static DravoTecProvider provideDravoTecProvider(DravoTecModule instance,
      Preferences preferences, RemoteNewPaymentUrlConfig config) {
    // A null result from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDravoTecProvider(preferences, config));
  }
}
