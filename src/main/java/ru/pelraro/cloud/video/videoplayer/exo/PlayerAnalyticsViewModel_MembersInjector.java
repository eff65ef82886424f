/*
 * Sets the filesAnalyticsInteractor field on an existing PlayerAnalyticsViewModel. injectMembers
 * takes the value from its provider, and the static helper, which the factory also calls, takes it
 * directly.
 */
package ru.pelraro.cloud.video.videoplayer.exo;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;

public final class PlayerAnalyticsViewModel_MembersInjector implements MembersInjector<PlayerAnalyticsViewModel> {
  private final Provider<FilesAnalyticsInteractor> interactorProvider;

  private PlayerAnalyticsViewModel_MembersInjector(
      Provider<FilesAnalyticsInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public void injectMembers(PlayerAnalyticsViewModel instance) {
    injectFilesAnalyticsInteractor(instance, interactorProvider.get());
  }

  public static void injectFilesAnalyticsInteractor(PlayerAnalyticsViewModel instance,
      FilesAnalyticsInteractor filesAnalyticsInteractor) {
    // The field is written directly, so it must stay accessible from this package and must not be
    // made private.
    instance.filesAnalyticsInteractor = filesAnalyticsInteractor;
  }
}
