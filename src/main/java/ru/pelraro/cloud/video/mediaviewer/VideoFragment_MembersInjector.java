/*
 * Sets VideoFragment's injected fields from Dagger providers. The constructor stores four
 * providers, and injectMembers fills the field known to the base fragment's injector first, then
 * this class's analytics interactor, user agent provider and remote params provider.
 * FilesAnalyticsInteractor comes from two separate providers: one goes to the base fragment's
 * injector and one to the field declared in VideoFragment.
 */
package ru.pelraro.cloud.video.mediaviewer;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.BaseStateMediaViewerFragment_MembersInjector;
import ru.pelraro.cloud.utils.UserAgentProvider;

public final class VideoFragment_MembersInjector implements MembersInjector<VideoFragment> {
  private final Provider<FilesAnalyticsInteractor> baseFilesAnalyticsProvider;

  private final Provider<FilesAnalyticsInteractor> filesAnalyticsProvider;

  private final Provider<UserAgentProvider> userAgentProvider;

  /**
   * Each get() returns the project's own Provider object, and the fragment keeps it to look up
   * RemoteParams later.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  public VideoFragment_MembersInjector(
      Provider<FilesAnalyticsInteractor> baseFilesAnalyticsProvider,
      Provider<FilesAnalyticsInteractor> filesAnalyticsProvider,
      Provider<UserAgentProvider> userAgentProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.baseFilesAnalyticsProvider = baseFilesAnalyticsProvider;
    this.filesAnalyticsProvider = filesAnalyticsProvider;
    this.userAgentProvider = userAgentProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public void injectMembers(VideoFragment instance) {
    // The base injector runs first so the base fragment's field is set before the subclass's own
    // fields.
    BaseStateMediaViewerFragment_MembersInjector.injectFilesAnalyticsInteractor(instance, baseFilesAnalyticsProvider.get());
    injectFilesAnalyticsInteractor(instance, filesAnalyticsProvider.get());
    injectUserAgentProvider(instance, userAgentProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
  }

  /**
   * Direct assignment works because the injected fields are package-private and this class is in
   * the same package; the static helpers also let one field be set on its own.
   */
  public static void injectFilesAnalyticsInteractor(VideoFragment instance,
      FilesAnalyticsInteractor filesAnalyticsInteractor) {
    instance.filesAnalyticsInteractor = filesAnalyticsInteractor;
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
