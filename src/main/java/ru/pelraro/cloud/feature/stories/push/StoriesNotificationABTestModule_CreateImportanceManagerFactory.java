package ru.pelraro.cloud.feature.stories.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoriesNotificationABTestModule_CreateImportanceManagerFactory implements Factory<ru.pelraro.cloud.feature.stories.push.StoriesNotificationImportanceManager> {
  private final ru.pelraro.cloud.feature.stories.push.StoriesNotificationABTestModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.BuildVersionProvider> buildVersionProviderProvider;

  private StoriesNotificationABTestModule_CreateImportanceManagerFactory(ru.pelraro.cloud.feature.stories.push.StoriesNotificationABTestModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.BuildVersionProvider> buildVersionProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.buildVersionProviderProvider = buildVersionProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.stories.push.StoriesNotificationImportanceManager get() {
    return createImportanceManager(module, contextProvider.get(), buildVersionProviderProvider.get());
  }

  public static ru.pelraro.cloud.feature.stories.push.StoriesNotificationImportanceManager createImportanceManager(ru.pelraro.cloud.feature.stories.push.StoriesNotificationABTestModule instance, android.content.Context context, ru.pelraro.cloud.utils.BuildVersionProvider buildVersionProvider) {
    return Preconditions.checkNotNullFromProvides(instance.createImportanceManager(context, buildVersionProvider));
  }
}
