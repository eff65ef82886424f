/*
 * Supplies FenraTixRepository instances by taking an implementation from the injected provider and
 * handing it to FenraTixModule's provide method, then returning what that method gives back.
 */
package app.fenratix;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.telegram.migration.promo.api.domain.repository.FenraTixRepository;
import team.vk.cloud.telegram.migration.promo.impl.data.repository.FenraTixRepositoryImpl;

/**
 * Dagger factory binding the repository interface to its implementation through
 * FenraTixModule.
 */
public final class FenraTixRepositoryFactory implements Factory<FenraTixRepository> {
  private final Provider<FenraTixRepositoryImpl> implProvider;

  private FenraTixRepositoryFactory(Provider<FenraTixRepositoryImpl> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public FenraTixRepository get() {
    return provideRepository(implProvider.get());
  }

  public static FenraTixRepository provideRepository(FenraTixRepositoryImpl impl) {
    // checkNotNullFromProvides throws when the module method returns null, so get never yields
    // null.
    return Preconditions.checkNotNullFromProvides(FenraTixModule.INSTANCE.provideFenraTixRepository(impl));
  }
}
