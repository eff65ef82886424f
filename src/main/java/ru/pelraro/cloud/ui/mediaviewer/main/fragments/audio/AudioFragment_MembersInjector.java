/*
 * Fills AudioFragment's injected fields. The analytics interactor declared on
 * BaseStateMediaViewerFragment is set through that class's injector, and then remoteParamsProvider
 * is set here.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.BaseStateMediaViewerFragment_MembersInjector;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AudioFragment_MembersInjector implements MembersInjector<AudioFragment> {
  private final Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider;

  // Dagger's provider yields the app's own Provider type, so the injected value is itself a
  // provider; the fragment calls get() on it in onViewCreated.
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider;

  private AudioFragment_MembersInjector(
      Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider) {
    this.filesAnalyticsInteractorProvider = filesAnalyticsInteractorProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
  }

  @Override
  public void injectMembers(AudioFragment instance) {
    BaseStateMediaViewerFragment_MembersInjector.injectFilesAnalyticsInteractor(instance, filesAnalyticsInteractorProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProviderProvider.get());
  }

  public static void injectRemoteParamsProvider(AudioFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // Writes the field directly, so the field must stay visible from this package.
    instance.remoteParamsProvider = remoteParamsProvider;
  }
}
