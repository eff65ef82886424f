package ru.pelraro.cloud.di.module.trial;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrialModule_ProvideAccessMarkerFactory implements Factory<access.AccessMarker> {
  private final ru.pelraro.cloud.di.module.trial.TrialModule module;

  private TrialModule_ProvideAccessMarkerFactory(ru.pelraro.cloud.di.module.trial.TrialModule module) {
    this.module = module;
  }

  @Override
  public access.AccessMarker get() {
    return provideAccessMarker(module);
  }

  public static access.AccessMarker provideAccessMarker(ru.pelraro.cloud.di.module.trial.TrialModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccessMarker());
  }
}
