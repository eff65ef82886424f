/*
 * Sets a PhotoGridFragment's thumbBind field from its provider when injectMembers runs. The static
 * setter also lets callers assign a ThumbBind without the provider.
 */
package ru.pelraro.cloud.communications.gridscreen;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

public final class PhotoGridFragment_MembersInjector implements MembersInjector<PhotoGridFragment> {
  private final Provider<ThumbBind> thumbBindProvider;

  public PhotoGridFragment_MembersInjector(Provider<ThumbBind> thumbBindProvider) {
    this.thumbBindProvider = thumbBindProvider;
  }

  @Override
  public void injectMembers(PhotoGridFragment instance) {
    injectThumbBind(instance, thumbBindProvider.get());
  }

  public static void injectThumbBind(PhotoGridFragment instance, ThumbBind thumbBind) {
    // Writes the field directly, so thumbBind cannot be private in PhotoGridFragment.
    instance.thumbBind = thumbBind;
  }
}
