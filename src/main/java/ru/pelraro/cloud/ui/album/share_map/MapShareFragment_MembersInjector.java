/*
 * Sets MapShareFragment's thumbBind field from a provider, calling the provider on each
 * injectMembers call.
 */
package ru.pelraro.cloud.ui.album.share_map;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MapShareFragment_MembersInjector implements MembersInjector<MapShareFragment> {
  private final Provider<ThumbBind> thumbBindProvider;

  private MapShareFragment_MembersInjector(Provider<ThumbBind> thumbBindProvider) {
    this.thumbBindProvider = thumbBindProvider;
  }

  @Override
  public void injectMembers(MapShareFragment instance) {
    injectThumbBind(instance, thumbBindProvider.get());
  }

  // Static, so a caller that already holds a ThumbBind can set the package-visible field directly.
  public static void injectThumbBind(MapShareFragment instance, ThumbBind thumbBind) {
    instance.thumbBind = thumbBind;
  }
}
