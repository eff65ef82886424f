/*
 * Dagger MembersInjector for the properties activity. On every call, injectMembers takes one
 * FilesThumbLoader from the provider and stores it in the activity's thumbLoader field. It does
 * this through a static setter that can also be called directly.
 */
package ru.pelraro.cloud.ui.recyclebin;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;

public final class RecycleBinObjectProperties_MembersInjector implements MembersInjector<RecycleBinObjectProperties> {
  private final Provider<FilesThumbLoader> filesThumbLoaderProvider;

  private RecycleBinObjectProperties_MembersInjector(
      Provider<FilesThumbLoader> filesThumbLoaderProvider) {
    this.filesThumbLoaderProvider = filesThumbLoaderProvider;
  }

  @Override
  public void injectMembers(RecycleBinObjectProperties instance) {
    injectThumbLoader(instance, filesThumbLoaderProvider.get());
  }

  public static void injectThumbLoader(RecycleBinObjectProperties instance,
      FilesThumbLoader thumbLoader) {
    instance.thumbLoader = thumbLoader;
  }
}
