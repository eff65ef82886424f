/*
 * Supplies an IStoryEventListener by passing the provided feature dependencies to the module's
 * provideStoryEventListener. Each get asks the dependencies provider and calls the module again,
 * and a null listener becomes a NullPointerException.
 */
package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies;
import ru.pelraro.cloud.stories.external.IStoryEventListener;

public final class StoriesFeatureModule_ProvideStoryEventListenerFactory implements Factory<IStoryEventListener> {
  private final StoriesFeatureModule module;

  private final Provider<StoriesFeatureDependencies> dependenciesProvider;

  private StoriesFeatureModule_ProvideStoryEventListenerFactory(StoriesFeatureModule module,
      Provider<StoriesFeatureDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public IStoryEventListener get() {
    // No listener is kept between calls here, so repeated get calls return whatever the module
    // returns each time.
    return provideStoryEventListener(module, dependenciesProvider.get());
  }

  public static IStoryEventListener provideStoryEventListener(StoriesFeatureModule instance,
      StoriesFeatureDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoryEventListener(dependencies));
  }
}
