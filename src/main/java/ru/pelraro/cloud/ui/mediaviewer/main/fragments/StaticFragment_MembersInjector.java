/*
 * Fills a StaticFragment's injected fields from Providers. The inherited analytics interactor is
 * set through the base class injector's static setter, then the loading facade is set through this
 * class's own setter.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;
import ru.pelraro.cloud.utils.thumbs.adapter.viewer.MiscMediaViewerLoadingFacade;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StaticFragment_MembersInjector implements MembersInjector<StaticFragment> {
  // Providers are queried on every injectMembers call, and nothing is cached here.
  private final Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider;

  private final Provider<MiscMediaViewerLoadingFacade> miscMediaViewerLoadingFacadeProvider;

  private StaticFragment_MembersInjector(
      Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider,
      Provider<MiscMediaViewerLoadingFacade> miscMediaViewerLoadingFacadeProvider) {
    this.filesAnalyticsInteractorProvider = filesAnalyticsInteractorProvider;
    this.miscMediaViewerLoadingFacadeProvider = miscMediaViewerLoadingFacadeProvider;
  }

  @Override
  public void injectMembers(StaticFragment instance) {
    // The base class field is set first, then the subclass field. If a provider throws, the facade
    // stays unset.
    BaseStateMediaViewerFragment_MembersInjector.injectFilesAnalyticsInteractor(instance, filesAnalyticsInteractorProvider.get());
    injectMiscMediaViewerLoadingFacade(instance, miscMediaViewerLoadingFacadeProvider.get());
  }

  public static void injectMiscMediaViewerLoadingFacade(StaticFragment instance,
      MiscMediaViewerLoadingFacade miscMediaViewerLoadingFacade) {
    // Direct assignment, so StaticFragment must keep this field visible within the package. A null
    // argument is stored as given.
    instance.miscMediaViewerLoadingFacade = miscMediaViewerLoadingFacade;
  }
}
