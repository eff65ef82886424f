/*
 * Sets two dependencies on an R7StubFragment. injectMembers asks each provider once, in order.
 * FilesAnalyticsInteractor is assigned through BaseStateMediaViewerFragment_MembersInjector's
 * static setter, and R7FileOpener through this class's own setter.
 */
package ru.pelraro.cloud.ui.viewer.r7office;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;
import ru.pelraro.cloud.ui.fileopener.home.openers.R7FileOpener;
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.BaseStateMediaViewerFragment_MembersInjector;

public final class R7StubFragment_MembersInjector implements MembersInjector<R7StubFragment> {
  private final Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider;

  private final Provider<R7FileOpener> r7FileOpenerProvider;

  private R7StubFragment_MembersInjector(
      Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider,
      Provider<R7FileOpener> r7FileOpenerProvider) {
    this.filesAnalyticsInteractorProvider = filesAnalyticsInteractorProvider;
    this.r7FileOpenerProvider = r7FileOpenerProvider;
  }

  @Override
  public void injectMembers(R7StubFragment instance) {
    // Reusing the other injector's setter requires R7StubFragment to be assignable to that
    // setter's parameter type. If this get() throws, r7FileOpener stays unset.
    BaseStateMediaViewerFragment_MembersInjector.injectFilesAnalyticsInteractor(instance, filesAnalyticsInteractorProvider.get());
    injectR7FileOpener(instance, r7FileOpenerProvider.get());
  }

  public static void injectR7FileOpener(R7StubFragment instance, R7FileOpener r7FileOpener) {
    instance.r7FileOpener = r7FileOpener;
  }
}
