package ru.pelraro.cloud.di.module.synolio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynolioModule_ProvideSynolioLoggerFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.logger.SynolioLogger>> {
  private final ru.pelraro.cloud.di.module.synolio.SynolioModule module;

  private SynolioModule_ProvideSynolioLoggerFactory(ru.pelraro.cloud.di.module.synolio.SynolioModule module) {
    this.module = module;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.logger.SynolioLogger> get() {
    return provideSynolioLogger(module);
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.logger.SynolioLogger> provideSynolioLogger(ru.pelraro.cloud.di.module.synolio.SynolioModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSynolioLogger());
  }
}
