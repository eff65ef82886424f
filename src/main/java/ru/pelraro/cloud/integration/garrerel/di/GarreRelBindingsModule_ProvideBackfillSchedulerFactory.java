package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelBindingsModule_ProvideBackfillSchedulerFactory implements Factory<cloud.zallario.BackfillScheduler> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private GarreRelBindingsModule_ProvideBackfillSchedulerFactory(dagger.internal.Provider<android.content.Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public cloud.zallario.BackfillScheduler get() {
    return provideBackfillScheduler(contextProvider.get());
  }

  public static cloud.zallario.BackfillScheduler provideBackfillScheduler(android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelBindingsModule.INSTANCE.provideBackfillScheduler(context));
  }
}
