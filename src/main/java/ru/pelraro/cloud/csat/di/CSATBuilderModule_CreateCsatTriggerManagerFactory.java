package ru.pelraro.cloud.csat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CSATBuilderModule_CreateCsatTriggerManagerFactory implements Factory<ru.pelraro.cloud.csat.CSATTriggerManager> {
  private final ru.pelraro.cloud.csat.di.CSATBuilderModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private CSATBuilderModule_CreateCsatTriggerManagerFactory(ru.pelraro.cloud.csat.di.CSATBuilderModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.csat.CSATTriggerManager get() {
    return createCsatTriggerManager(module, providerProvider.get());
  }

  public static ru.pelraro.cloud.csat.CSATTriggerManager createCsatTriggerManager(ru.pelraro.cloud.csat.di.CSATBuilderModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider) {
    return Preconditions.checkNotNullFromProvides(instance.createCsatTriggerManager(provider));
  }
}
