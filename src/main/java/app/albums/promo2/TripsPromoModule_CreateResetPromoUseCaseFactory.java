package app.albums.promo2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TripsPromoModule_CreateResetPromoUseCaseFactory implements Factory<ru.pelraro.cloud.albums.domain.promo.ResetPromoUseCase> {
  private final dagger.internal.Provider<app.trips.ExtendedTimeSource> extendedTimeSourceProvider;

  private TripsPromoModule_CreateResetPromoUseCaseFactory(dagger.internal.Provider<app.trips.ExtendedTimeSource> extendedTimeSourceProvider) {
    this.extendedTimeSourceProvider = extendedTimeSourceProvider;
  }

  @Override
  public ru.pelraro.cloud.albums.domain.promo.ResetPromoUseCase get() {
    return createResetPromoUseCase(extendedTimeSourceProvider.get());
  }

  public static ru.pelraro.cloud.albums.domain.promo.ResetPromoUseCase createResetPromoUseCase(app.trips.ExtendedTimeSource extendedTimeSource) {
    return Preconditions.checkNotNullFromProvides(app.albums.promo2.TripsPromoModule.INSTANCE.createResetPromoUseCase(extendedTimeSource));
  }
}
