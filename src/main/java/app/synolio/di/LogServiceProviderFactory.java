/*
 * Supplies a LogService provider taken from SynolioModule with no other inputs; the LogService
 * itself is not obtained here.
 */
package app.synolio.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.di.module.synolio.SynolioModule;
import ru.pelraro.synolio.services.log.LogService;

import team.vk.cloud.core.arch.provider.Provider;

public final class LogServiceProviderFactory implements Factory<Provider<LogService>> {
  private final SynolioModule module;

  private LogServiceProviderFactory(SynolioModule module) {
    this.module = module;
  }

  @Override
  public Provider<LogService> get() {
    return provideInstance(module);
  }

  /**
   * Throws NullPointerException when the module returns null; callable statically without a
   * factory.
   */
  public static Provider<LogService> provideInstance(SynolioModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideLogService());
  }
}
