/*
 * Fills SearchAllFragment's package-private thumbBind and albumsNavigator fields from their
 * providers, asking each provider for one instance per injectMembers call. The fragment needs
 * thumbBind before onViewCreated builds its adapter and albumsNavigator before item clicks arrive.
 * The static setters can also assign either field alone.
 */
package ru.pelraro.cloud.feature.search;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.albums.api.AlbumsNavigator;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

public final class SearchAllFragment_MembersInjector implements MembersInjector<SearchAllFragment> {
  private final Provider<ThumbBind> thumbBindProvider;

  private final Provider<AlbumsNavigator> albumsNavigatorProvider;

  private SearchAllFragment_MembersInjector(Provider<ThumbBind> thumbBindProvider,
      Provider<AlbumsNavigator> albumsNavigatorProvider) {
    this.thumbBindProvider = thumbBindProvider;
    this.albumsNavigatorProvider = albumsNavigatorProvider;
  }

  @Override
  public void injectMembers(SearchAllFragment instance) {
    injectThumbBind(instance, thumbBindProvider.get());
    injectAlbumsNavigator(instance, albumsNavigatorProvider.get());
  }

  public static void injectThumbBind(SearchAllFragment instance, ThumbBind thumbBind) {
    instance.thumbBind = thumbBind;
  }

  public static void injectAlbumsNavigator(SearchAllFragment instance,
      AlbumsNavigator albumsNavigator) {
    instance.albumsNavigator = albumsNavigator;
  }
}
