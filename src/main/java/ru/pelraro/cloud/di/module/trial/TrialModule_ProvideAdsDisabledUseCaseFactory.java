package ru.pelraro.cloud.di.module.trial;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrialModule_ProvideAdsDisabledUseCaseFactory implements Factory<access.AdsDisabledUseCase> {
  private final ru.pelraro.cloud.di.module.trial.TrialModule module;

  private TrialModule_ProvideAdsDisabledUseCaseFactory(ru.pelraro.cloud.di.module.trial.TrialModule module) {
    this.module = module;
  }

  @Override
  public access.AdsDisabledUseCase get() {
    return provideAdsDisabledUseCase(module);
  }

  public static access.AdsDisabledUseCase provideAdsDisabledUseCase(ru.pelraro.cloud.di.module.trial.TrialModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdsDisabledUseCase());
  }
}
