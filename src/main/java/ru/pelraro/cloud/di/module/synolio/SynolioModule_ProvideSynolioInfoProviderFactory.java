package ru.pelraro.cloud.di.module.synolio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynolioModule_ProvideSynolioInfoProviderFactory implements Factory<team.vk.cloud.synolio.api.SynolioInfoProvider> {
  private final ru.pelraro.cloud.di.module.synolio.SynolioModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider;

  private SynolioModule_ProvideSynolioInfoProviderFactory(ru.pelraro.cloud.di.module.synolio.SynolioModule module, dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public team.vk.cloud.synolio.api.SynolioInfoProvider get() {
    return provideSynolioInfoProvider(module, preferencesProvider.get());
  }

  public static team.vk.cloud.synolio.api.SynolioInfoProvider provideSynolioInfoProvider(ru.pelraro.cloud.di.module.synolio.SynolioModule instance, ru.pelraro.cloud.utils.Preferences preferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideSynolioInfoProvider(preferences));
  }
}
