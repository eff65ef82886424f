package app.synolio.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.di.module.synolio.SynolioModule;
import ru.pelraro.synolio.logger.SynolioLogger;

import team.vk.cloud.core.arch.provider.Provider;

/**
 * The product is itself a provider of SynolioLogger, so obtaining the logger is deferred to the
 * code that calls it.
 */
public final class LoggerProviderFactory implements Factory<Provider<SynolioLogger>> {
  private final SynolioModule module;

  private LoggerProviderFactory(SynolioModule module) {
    this.module = module;
  }

  @Override
  public Provider<SynolioLogger> get() {
    return provideInstance(module);
  }

  /**
   * Has no inputs beyond the module; a null from provideSynolioLogger throws.
   */
  public static Provider<SynolioLogger> provideInstance(SynolioModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSynolioLogger());
  }
}
