package ru.pelraro.cloud.di.module.synolio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynolioModule_ProvideLogServiceFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.services.log.LogService>> {
  private final ru.pelraro.cloud.di.module.synolio.SynolioModule module;

  private SynolioModule_ProvideLogServiceFactory(ru.pelraro.cloud.di.module.synolio.SynolioModule module) {
    this.module = module;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.services.log.LogService> get() {
    return provideLogService(module);
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.services.log.LogService> provideLogService(ru.pelraro.cloud.di.module.synolio.SynolioModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogService());
  }
}
