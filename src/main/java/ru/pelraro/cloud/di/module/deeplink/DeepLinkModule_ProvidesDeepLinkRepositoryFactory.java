/*
 * Supplies the DeepLinkRepository by calling DeepLinkModule.providesDeepLinkRepository, which
 * takes no arguments.
 */
package ru.pelraro.cloud.di.module.deeplink;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.repositories.deeplink.DeepLinkRepository;

public final class DeepLinkModule_ProvidesDeepLinkRepositoryFactory implements Factory<DeepLinkRepository> {
  private final DeepLinkModule module;

  private DeepLinkModule_ProvidesDeepLinkRepositoryFactory(DeepLinkModule module) {
    this.module = module;
  }

  @Override
  public DeepLinkRepository get() {
    return providesDeepLinkRepository(module);
  }

  public static DeepLinkRepository providesDeepLinkRepository(DeepLinkModule instance) {
    // The module is called on every get(), so whether callers share one repository rests on the
    // module. A null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesDeepLinkRepository());
  }
}
