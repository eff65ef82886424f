package ru.pelraro.cloud.promo.trial.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory for the trial repository.
 */
public final class TrialRepositoryModule_ProvideTrialRepositoryFactory implements Factory<ru.pelraro.cloud.promo.trial.repository.TrialRepository> {
  private final Provider<ru.pelraro.cloud.promo.trial.api.TrialApi> trialApiProvider;

  private TrialRepositoryModule_ProvideTrialRepositoryFactory(Provider<ru.pelraro.cloud.promo.trial.api.TrialApi> trialApiProvider) {
    this.trialApiProvider = trialApiProvider;
  }

  @Override
  public ru.pelraro.cloud.promo.trial.repository.TrialRepository get() {
    return provideTrialRepository(trialApiProvider.get());
  }

  public static TrialRepositoryModule_ProvideTrialRepositoryFactory create(Provider<ru.pelraro.cloud.promo.trial.api.TrialApi> trialApiProvider) {
    return new TrialRepositoryModule_ProvideTrialRepositoryFactory(trialApiProvider);
  }

  public static ru.pelraro.cloud.promo.trial.repository.TrialRepository provideTrialRepository(ru.pelraro.cloud.promo.trial.api.TrialApi trialApi) {
    return Preconditions.checkNotNullFromProvides(TrialRepositoryModule.INSTANCE.provideTrialRepository(trialApi));
  }
}
