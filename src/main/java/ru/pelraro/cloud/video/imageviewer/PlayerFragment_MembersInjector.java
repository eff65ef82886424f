/*
 * Dagger's MembersInjector contract is used here to fill three fields of a PlayerFragment from
 * providers. injectMembers takes one value from each provider, in a fixed order, and hands it to a
 * static setter. Each setter assigns the fragment's field directly, so those fields must be
 * visible to this package.
 */
package ru.pelraro.cloud.video.imageviewer;

import dagger.MembersInjector;

import javax.inject.Provider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper;
import ru.pelraro.cloud.utils.UserAgentProvider;

public final class PlayerFragment_MembersInjector implements MembersInjector<PlayerFragment> {
  private final Provider<OpenFileHelperWrapper> openFileHelperProvider;

  private final Provider<UserAgentProvider> userAgentProvider;

  /**
   * This provider yields another provider type, not RemoteParams itself, and the fragment keeps
   * that inner provider.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  public PlayerFragment_MembersInjector(final Provider<OpenFileHelperWrapper> openFileHelperProvider,
      final Provider<UserAgentProvider> userAgentProvider,
      final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.openFileHelperProvider = openFileHelperProvider;
    this.userAgentProvider = userAgentProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  /**
   * Static setters let a caller assign one field without building the whole injector.
   */
  public static void injectOpenFileHelper(PlayerFragment instance,
      OpenFileHelperWrapper openFileHelper) {
    instance.fileOpenerHelper = openFileHelper;
  }

  public static void injectRemoteParamsProvider(PlayerFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectUserAgentProvider(PlayerFragment instance,
      UserAgentProvider userAgentProvider) {
    instance.userAgentProvider = userAgentProvider;
  }

  @Override
  public void injectMembers(final PlayerFragment instance) {
    // get() is called once per injection, so each fragment gets whatever the provider returns at
    // that moment.
    injectOpenFileHelper(instance, openFileHelperProvider.get());
    injectUserAgentProvider(instance, userAgentProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
  }
}
