/*
 * Sets EpubFragment's filesAnalyticsInteractor field. injectMembers takes a fresh value from the
 * provider on each call and passes it to the static setter, which assigns the field.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;

public final class EpubFragment_MembersInjector implements MembersInjector<EpubFragment> {
  private final Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider;

  private EpubFragment_MembersInjector(
      Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider) {
    this.filesAnalyticsInteractorProvider = filesAnalyticsInteractorProvider;
  }

  @Override
  public void injectMembers(EpubFragment instance) {
    injectFilesAnalyticsInteractor(instance, filesAnalyticsInteractorProvider.get());
  }

  public static void injectFilesAnalyticsInteractor(EpubFragment instance,
      FilesAnalyticsInteractor filesAnalyticsInteractor) {
    // Direct field write, so the field must be visible from this package rather than private.
    instance.filesAnalyticsInteractor = filesAnalyticsInteractor;
  }
}
