/*
 * Dagger members injector for CollageLayoutFragment. injectMembers pulls one value from each of
 * three providers at call time and writes them into the fragment's thumbLoader, thumbBind and
 * dirsProvider fields. The static inject methods each set a single field and can be called on
 * their own. The fields are assigned directly, so they must be visible within this package.
 */
package ru.pelraro.cloud.ui.collage.layout;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.collage.CollageThumbLoader;

public final class CollageLayoutFragment_MembersInjector implements MembersInjector<CollageLayoutFragment> {
  private final Provider<CollageThumbLoader> thumbLoaderProvider;

  private final Provider<ThumbBind> thumbBindProvider;

  private final Provider<DirsProvider> dirsProviderProvider;

  private CollageLayoutFragment_MembersInjector(
      Provider<CollageThumbLoader> thumbLoaderProvider,
      Provider<ThumbBind> thumbBindProvider,
      Provider<DirsProvider> dirsProviderProvider) {
    this.thumbLoaderProvider = thumbLoaderProvider;
    this.thumbBindProvider = thumbBindProvider;
    this.dirsProviderProvider = dirsProviderProvider;
  }

  /**
   * Each call asks the providers again, so whether the fragment receives shared or fresh instances
   * depends on how they are bound.
   */
  @Override
  public void injectMembers(CollageLayoutFragment instance) {
    injectThumbLoader(instance, thumbLoaderProvider.get());
    injectThumbBind(instance, thumbBindProvider.get());
    injectDirsProvider(instance, dirsProviderProvider.get());
  }

  public static void injectThumbLoader(CollageLayoutFragment instance,
      CollageThumbLoader thumbLoader) {
    instance.thumbLoader = thumbLoader;
  }

  public static void injectDirsProvider(CollageLayoutFragment instance, DirsProvider dirsProvider) {
    instance.dirsProvider = dirsProvider;
  }

  public static void injectThumbBind(CollageLayoutFragment instance, ThumbBind thumbBind) {
    instance.thumbBind = thumbBind;
  }
}
