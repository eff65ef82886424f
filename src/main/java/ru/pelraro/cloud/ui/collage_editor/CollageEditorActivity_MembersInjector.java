/*
 * Sets CollageEditorActivity's frescoImageLoader field: injectMembers takes a FrescoImageLoader
 * from its provider on each call and passes it to the static injectFrescoImageLoader, which
 * assigns the field directly, so that field must stay visible within this package.
 */
package ru.pelraro.cloud.ui.collage_editor;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.collage.FrescoImageLoader;

public final class CollageEditorActivity_MembersInjector implements MembersInjector<CollageEditorActivity> {
  private final Provider<FrescoImageLoader> frescoImageLoaderProvider;

  private CollageEditorActivity_MembersInjector(
      Provider<FrescoImageLoader> frescoImageLoaderProvider) {
    this.frescoImageLoaderProvider = frescoImageLoaderProvider;
  }

  @Override
  public void injectMembers(CollageEditorActivity instance) {
    injectFrescoImageLoader(instance, frescoImageLoaderProvider.get());
  }

  public static void injectFrescoImageLoader(CollageEditorActivity instance,
      FrescoImageLoader frescoImageLoader) {
    instance.frescoImageLoader = frescoImageLoader;
  }
}
