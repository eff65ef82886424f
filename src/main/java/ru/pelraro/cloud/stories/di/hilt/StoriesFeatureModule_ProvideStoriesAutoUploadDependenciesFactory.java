package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoriesFeatureModule_ProvideStoriesAutoUploadDependenciesFactory implements Factory<ru.pelraro.cloud.feature.stories.StoriesAutoUploadDependencies> {
  private final ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private StoriesFeatureModule_ProvideStoriesAutoUploadDependenciesFactory(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider) {
    this.module = module;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.stories.StoriesAutoUploadDependencies get() {
    return provideStoriesAutoUploadDependencies(module, autoUploadSettingsRepositoryProvider.get());
  }

  public static ru.pelraro.cloud.feature.stories.StoriesAutoUploadDependencies provideStoriesAutoUploadDependencies(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule instance, ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesAutoUploadDependencies(autoUploadSettingsRepository));
  }
}
