/*
 * Fills VideoFragment's injected fields from Dagger providers. The base fragment's analytics
 * interactor is set through the base class injector first, then the three fields declared on
 * VideoFragment are assigned. Each value is fetched from its provider at the moment injectMembers
 * runs.
 */
package ru.pelraro.cloud.video.ui.mediaviewer;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.BaseStateMediaViewerFragment_MembersInjector;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class VideoFragment_MembersInjector implements MembersInjector<VideoFragment> {
  /**
   * Two providers of the same type: one feeds the base class field, the other VideoFragment's own
   * filesAnalyticsInteractor2.
   */
  private final Provider<FilesAnalyticsInteractor> baseFilesAnalyticsInteractorProvider;

  private final Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider;

  private final Provider<UserAgentProvider> userAgentProviderProvider;

  /**
   * Supplies the remote-parameters provider itself, so the fragment holds that provider and calls
   * get on it each time it needs the parameters.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider;

  private VideoFragment_MembersInjector(
      Provider<FilesAnalyticsInteractor> baseFilesAnalyticsInteractorProvider,
      Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider,
      Provider<UserAgentProvider> userAgentProviderProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider) {
    this.baseFilesAnalyticsInteractorProvider = baseFilesAnalyticsInteractorProvider;
    this.filesAnalyticsInteractorProvider = filesAnalyticsInteractorProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
  }

  @Override
  public void injectMembers(VideoFragment instance) {
    // The base class field is injected before this class's fields.
    BaseStateMediaViewerFragment_MembersInjector.injectFilesAnalyticsInteractor(instance, baseFilesAnalyticsInteractorProvider.get());
    injectFilesAnalyticsInteractor2(instance, filesAnalyticsInteractorProvider.get());
    injectUserAgentProvider(instance, userAgentProviderProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProviderProvider.get());
  }

  /**
   * Static setters write the fields directly, which is why those fields on VideoFragment are
   * package-visible rather than private.
   */
  public static void injectFilesAnalyticsInteractor2(VideoFragment instance,
      FilesAnalyticsInteractor filesAnalyticsInteractor) {
    instance.filesAnalyticsInteractor2 = filesAnalyticsInteractor;
  }

  public static void injectUserAgentProvider(VideoFragment instance,
      UserAgentProvider userAgentProvider) {
    instance.userAgentProvider = userAgentProvider;
  }

  public static void injectRemoteParamsProvider(VideoFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }
}
