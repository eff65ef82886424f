/*
 * Supplies a SharingUtilProxy by fetching the feature dependencies from their provider and passing
 * them to the module's provideSharingUtilProxy. Each get repeats both steps, and a null result is
 * turned into a NullPointerException by checkNotNullFromProvides.
 */
package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies;
import ru.pelraro.cloud.stories.external.SharingUtilProxy;

public final class StoriesFeatureModule_ProvideSharingUtilProxyFactory implements Factory<SharingUtilProxy> {
  private final StoriesFeatureModule module;

  private final Provider<StoriesFeatureDependencies> dependenciesProvider;

  private StoriesFeatureModule_ProvideSharingUtilProxyFactory(StoriesFeatureModule module,
      Provider<StoriesFeatureDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public SharingUtilProxy get() {
    // The provider is queried before the module method runs, on each call.
    return provideSharingUtilProxy(module, dependenciesProvider.get());
  }

  public static SharingUtilProxy provideSharingUtilProxy(StoriesFeatureModule instance,
      StoriesFeatureDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharingUtilProxy(dependencies));
  }
}
