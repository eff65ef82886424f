/*
 * Fills CollageReplaceFragment's thumbBind field: injectMembers takes a ThumbBind from its
 * provider on each call and passes it to the static injectThumbBind, which assigns the field
 * directly, so that field must stay visible within this package.
 */
package ru.pelraro.cloud.ui.collage.replace;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

public final class CollageReplaceFragment_MembersInjector implements MembersInjector<CollageReplaceFragment> {
  private final Provider<ThumbBind> thumbBindProvider;

  private CollageReplaceFragment_MembersInjector(Provider<ThumbBind> thumbBindProvider) {
    this.thumbBindProvider = thumbBindProvider;
  }

  @Override
  public void injectMembers(CollageReplaceFragment instance) {
    injectThumbBind(instance, thumbBindProvider.get());
  }

  public static void injectThumbBind(CollageReplaceFragment instance, ThumbBind thumbBind) {
    instance.thumbBind = thumbBind;
  }
}
