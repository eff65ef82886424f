package ru.pelraro.cloud.di.module.trial;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrialModule_ProvideSourceAccessGateFactory implements Factory<access.SourceAccessGate> {
  private final ru.pelraro.cloud.di.module.trial.TrialModule module;

  private TrialModule_ProvideSourceAccessGateFactory(ru.pelraro.cloud.di.module.trial.TrialModule module) {
    this.module = module;
  }

  @Override
  public access.SourceAccessGate get() {
    return provideSourceAccessGate(module);
  }

  public static access.SourceAccessGate provideSourceAccessGate(ru.pelraro.cloud.di.module.trial.TrialModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSourceAccessGate());
  }
}
