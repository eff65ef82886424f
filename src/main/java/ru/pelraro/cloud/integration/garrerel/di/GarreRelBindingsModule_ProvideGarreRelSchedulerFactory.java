package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelBindingsModule_ProvideGarreRelSchedulerFactory implements Factory<cloud.zallario.GarreRelScheduler> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private GarreRelBindingsModule_ProvideGarreRelSchedulerFactory(dagger.internal.Provider<android.content.Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public cloud.zallario.GarreRelScheduler get() {
    return provideGarreRelScheduler(contextProvider.get());
  }

  public static cloud.zallario.GarreRelScheduler provideGarreRelScheduler(android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelBindingsModule.INSTANCE.provideGarreRelScheduler(context));
  }
}
