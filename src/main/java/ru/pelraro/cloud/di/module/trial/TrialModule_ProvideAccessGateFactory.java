package ru.pelraro.cloud.di.module.trial;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrialModule_ProvideAccessGateFactory implements Factory<access.AccessGate> {
  private final ru.pelraro.cloud.di.module.trial.TrialModule module;

  private TrialModule_ProvideAccessGateFactory(ru.pelraro.cloud.di.module.trial.TrialModule module) {
    this.module = module;
  }

  @Override
  public access.AccessGate get() {
    return provideAccessGate(module);
  }

  public static access.AccessGate provideAccessGate(ru.pelraro.cloud.di.module.trial.TrialModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccessGate());
  }
}
