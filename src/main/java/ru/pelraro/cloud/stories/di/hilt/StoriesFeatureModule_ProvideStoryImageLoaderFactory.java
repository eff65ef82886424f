/*
 * Supplies an ImageLoader through Dagger's Factory contract: get() fetches the feature
 * dependencies from their provider on each call and passes them, together with the held module, to
 * the static helper.
 */
package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies;
import ru.pelraro.cloud.stories.di.ImageLoader;

public final class StoriesFeatureModule_ProvideStoryImageLoaderFactory implements Factory<ImageLoader> {
  private final StoriesFeatureModule module;

  private final Provider<StoriesFeatureDependencies> dependenciesProvider;

  private StoriesFeatureModule_ProvideStoryImageLoaderFactory(StoriesFeatureModule module,
      Provider<StoriesFeatureDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public ImageLoader get() {
    return provideStoryImageLoader(module, dependenciesProvider.get());
  }

  /**
   * Delegates to the module's provideImageLoader and turns a null result into an exception, so an
   * injection site never receives null from this path.
   */
  public static ImageLoader provideStoryImageLoader(StoriesFeatureModule instance,
      StoriesFeatureDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoader(dependencies));
  }
}
