/*
 * Sets the single dependency of an ArchivePreviewFragment. The injector keeps one provider for
 * FilesAnalyticsInteractor. injectMembers asks that provider once and assigns the result to the
 * fragment's package-visible field. The static setter also lets other injectors set this field
 * directly.
 */
package ru.pelraro.cloud.ui.viewer.archive.preview;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;

public final class ArchivePreviewFragment_MembersInjector implements MembersInjector<ArchivePreviewFragment> {
  private final Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider;

  private ArchivePreviewFragment_MembersInjector(
      Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider) {
    this.filesAnalyticsInteractorProvider = filesAnalyticsInteractorProvider;
  }

  @Override
  public void injectMembers(ArchivePreviewFragment instance) {
    // If get() throws, the field stays unset.
    injectFilesAnalyticsInteractor(instance, filesAnalyticsInteractorProvider.get());
  }

  public static void injectFilesAnalyticsInteractor(ArchivePreviewFragment instance,
      FilesAnalyticsInteractor filesAnalyticsInteractor) {
    instance.filesAnalyticsInteractor = filesAnalyticsInteractor;
  }
}
