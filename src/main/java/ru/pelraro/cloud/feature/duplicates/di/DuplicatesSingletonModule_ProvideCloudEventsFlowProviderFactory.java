package ru.pelraro.cloud.feature.duplicates.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DuplicatesSingletonModule_ProvideCloudEventsFlowProviderFactory implements Factory<ru.pelraro.cloud.lmdb.helpers.CloudEventsFlowProvider> {
  private DuplicatesSingletonModule_ProvideCloudEventsFlowProviderFactory() {
  }

  @Override
  public ru.pelraro.cloud.lmdb.helpers.CloudEventsFlowProvider get() {
    return provideCloudEventsFlowProvider();
  }

  public static ru.pelraro.cloud.lmdb.helpers.CloudEventsFlowProvider provideCloudEventsFlowProvider() {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.duplicates.di.DuplicatesSingletonModule.INSTANCE.provideCloudEventsFlowProvider());
  }
}
