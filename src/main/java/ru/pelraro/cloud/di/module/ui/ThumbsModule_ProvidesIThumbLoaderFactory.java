/*
 * Exposes a FrescoLoader as the IThumbLoader type. Each get() fetches a FrescoLoader and passes it
 * to ThumbsModule.provideThumbLoader, and dependents asking for IThumbLoader receive that method's
 * result.
 */
package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.thumbs.adapter.viewer.FrescoLoader;
import ru.pelraro.cloud.utils.thumbs.adapter.viewer.IThumbLoader;

public final class ThumbsModule_ProvidesIThumbLoaderFactory implements Factory<IThumbLoader> {
  private final ThumbsModule module;

  private final Provider<FrescoLoader> frescoLoaderProvider;

  private ThumbsModule_ProvidesIThumbLoaderFactory(ThumbsModule module,
      Provider<FrescoLoader> frescoLoaderProvider) {
    this.module = module;
    this.frescoLoaderProvider = frescoLoaderProvider;
  }

  @Override
  public IThumbLoader get() {
    return providesIThumbLoader(module, frescoLoaderProvider.get());
  }

  public static IThumbLoader providesIThumbLoader(ThumbsModule instance,
      FrescoLoader frescoLoader) {
    // Calls provideThumbLoader, whose name differs from this factory's method name. A null from it
    // throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideThumbLoader(frescoLoader));
  }
}
