/*
 * Builds the use case that saves when an ad promo was shown, from the promo repository alone,
 * through AdPromoUseCaseProviders.
 */
package team.vk.cloud.ads.promo.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import adpromo.AdPromoUseCaseProviders;

import team.vk.cloud.ads.promo.impl.domain.AdPromoRepository;
import team.vk.cloud.ads.promo.impl.domain.SaveAdPromoShownTimeUseCase;

public final class DomainModule_SaveAdPromoShownTimeUseCaseFactory implements Factory<SaveAdPromoShownTimeUseCase> {
  private final Provider<AdPromoRepository> promoRepositoryProvider;

  private DomainModule_SaveAdPromoShownTimeUseCaseFactory(
      Provider<AdPromoRepository> promoRepositoryProvider) {
    this.promoRepositoryProvider = promoRepositoryProvider;
  }

  @Override
  public SaveAdPromoShownTimeUseCase get() {
    // The promo repository provider is read on every get(), with nothing kept in this factory.
    return saveAdPromoShownTimeUseCase(promoRepositoryProvider.get());
  }

  public static SaveAdPromoShownTimeUseCase saveAdPromoShownTimeUseCase(
      AdPromoRepository promoRepository) {
    // A null use case fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AdPromoUseCaseProviders.INSTANCE.saveAdPromoShownTimeUseCase(promoRepository));
  }
}
