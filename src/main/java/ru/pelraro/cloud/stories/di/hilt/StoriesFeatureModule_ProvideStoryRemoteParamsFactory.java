/*
 * Supplies StoryRemoteParams through Dagger's Factory contract: each get() call resolves the
 * feature dependencies again and routes them, with the held module, through the static helper.
 */
package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies;
import ru.pelraro.cloud.stories.external.StoryRemoteParams;

public final class StoriesFeatureModule_ProvideStoryRemoteParamsFactory implements Factory<StoryRemoteParams> {
  private final StoriesFeatureModule module;

  private final Provider<StoriesFeatureDependencies> dependenciesProvider;

  private StoriesFeatureModule_ProvideStoryRemoteParamsFactory(StoriesFeatureModule module,
      Provider<StoriesFeatureDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public StoryRemoteParams get() {
    return provideStoryRemoteParams(module, dependenciesProvider.get());
  }

  /**
   * Returns whatever the module's provideStoryRemoteParams builds from the dependencies, throwing
   * when that value is null; nothing is cached here, so repeated calls reach the module each time.
   */
  public static StoryRemoteParams provideStoryRemoteParams(StoriesFeatureModule instance,
      StoriesFeatureDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoryRemoteParams(dependencies));
  }
}
