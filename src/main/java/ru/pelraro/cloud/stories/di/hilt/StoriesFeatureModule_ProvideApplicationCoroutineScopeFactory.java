/*
 * Provides a CoroutineScope by taking the feature dependencies from their provider and passing
 * them to the module's provideCoroutineScope. Each get repeats the lookup and the module call, and
 * a null scope throws a NullPointerException.
 */
package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies;

public final class StoriesFeatureModule_ProvideApplicationCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final StoriesFeatureModule module;

  private final Provider<StoriesFeatureDependencies> dependenciesProvider;

  private StoriesFeatureModule_ProvideApplicationCoroutineScopeFactory(StoriesFeatureModule module,
      Provider<StoriesFeatureDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public CoroutineScope get() {
    // dependenciesProvider.get() runs first on every call, and nothing is cached between calls
    // here.
    return provideApplicationCoroutineScope(module, dependenciesProvider.get());
  }

  public static CoroutineScope provideApplicationCoroutineScope(StoriesFeatureModule instance,
      StoriesFeatureDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineScope(dependencies));
  }
}
