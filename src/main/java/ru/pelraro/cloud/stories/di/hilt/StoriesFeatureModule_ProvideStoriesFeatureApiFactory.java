/*
 * Supplies an IStoriesFeatureApi by calling the module's provideFeatureApi, with no inputs, on
 * each get; a null return is rejected with a NullPointerException, and nothing is cached here.
 */
package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.stories.api.IStoriesFeatureApi;

public final class StoriesFeatureModule_ProvideStoriesFeatureApiFactory implements Factory<IStoriesFeatureApi> {
  private final StoriesFeatureModule module;

  private StoriesFeatureModule_ProvideStoriesFeatureApiFactory(StoriesFeatureModule module) {
    this.module = module;
  }

  @Override
  public IStoriesFeatureApi get() {
    return provideStoriesFeatureApi(module);
  }

  public static IStoriesFeatureApi provideStoriesFeatureApi(StoriesFeatureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureApi());
  }
}
