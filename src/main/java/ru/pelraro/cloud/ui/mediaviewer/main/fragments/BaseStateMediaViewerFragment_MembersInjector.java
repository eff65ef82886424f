/*
 * Supplies BaseStateMediaViewerFragment's filesAnalyticsInteractor field from a Provider. The
 * static setter is also called by subclass injectors, so the base field is always set the same
 * way.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseStateMediaViewerFragment_MembersInjector implements MembersInjector<BaseStateMediaViewerFragment> {
  private final Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider;

  private BaseStateMediaViewerFragment_MembersInjector(
      Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider) {
    this.filesAnalyticsInteractorProvider = filesAnalyticsInteractorProvider;
  }

  @Override
  public void injectMembers(BaseStateMediaViewerFragment instance) {
    // Calls get() on every injection, so each instance receives whatever the provider returns at
    // that moment.
    injectFilesAnalyticsInteractor(instance, filesAnalyticsInteractorProvider.get());
  }

  public static void injectFilesAnalyticsInteractor(BaseStateMediaViewerFragment instance,
      FilesAnalyticsInteractor filesAnalyticsInteractor) {
    // Writes the field directly, so the field must stay visible within this package.
    instance.filesAnalyticsInteractor = filesAnalyticsInteractor;
  }
}
