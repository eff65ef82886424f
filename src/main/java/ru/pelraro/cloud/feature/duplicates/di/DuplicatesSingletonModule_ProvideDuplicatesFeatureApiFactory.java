package ru.pelraro.cloud.feature.duplicates.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DuplicatesSingletonModule_ProvideDuplicatesFeatureApiFactory implements Factory<team.vk.cloud.duplicates.api.DuplicatesFeatureApi> {
  private final dagger.internal.Provider<team.vk.cloud.duplicates.impl.internal.DuplicatesFeatureApiImpl> duplicatesFeatureApiImplProvider;

  private DuplicatesSingletonModule_ProvideDuplicatesFeatureApiFactory(dagger.internal.Provider<team.vk.cloud.duplicates.impl.internal.DuplicatesFeatureApiImpl> duplicatesFeatureApiImplProvider) {
    this.duplicatesFeatureApiImplProvider = duplicatesFeatureApiImplProvider;
  }

  @Override
  public team.vk.cloud.duplicates.api.DuplicatesFeatureApi get() {
    return provideDuplicatesFeatureApi(duplicatesFeatureApiImplProvider.get());
  }

  public static team.vk.cloud.duplicates.api.DuplicatesFeatureApi provideDuplicatesFeatureApi(team.vk.cloud.duplicates.impl.internal.DuplicatesFeatureApiImpl duplicatesFeatureApiImpl) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.duplicates.di.DuplicatesSingletonModule.INSTANCE.provideDuplicatesFeatureApi(duplicatesFeatureApiImpl));
  }
}
