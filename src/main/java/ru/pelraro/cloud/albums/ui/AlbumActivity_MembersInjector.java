/*
 * Fills AlbumActivity's two injected fields from the providers held by this injector.
 * injectMembers takes one value from each provider and hands it to a public static setter that
 * writes the field directly. Because of this, both fields must be visible to this class.
 */
package ru.pelraro.cloud.albums.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;

public final class AlbumActivity_MembersInjector implements MembersInjector<AlbumActivity> {
  /**
   * Nested provider: get() returns the app's own Provider of RemoteParams, and that object is
   * stored on the activity as is. RemoteParams itself is not fetched here.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider;

  private final Provider<VpnRepository> vpnRepositoryProvider;

  private AlbumActivity_MembersInjector(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider,
      Provider<VpnRepository> vpnRepositoryProvider) {
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.vpnRepositoryProvider = vpnRepositoryProvider;
  }

  @Override
  public void injectMembers(AlbumActivity instance) {
    // The fields are written in this order. If the first get() throws, vpnRepository is left
    // untouched.
    injectRemoteParamsProvider(instance, remoteParamsProviderProvider.get());
    injectVpnRepository(instance, vpnRepositoryProvider.get());
  }

  public static void injectRemoteParamsProvider(AlbumActivity instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // A plain field write with no null check, so passing null clears the field.
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectVpnRepository(AlbumActivity instance, VpnRepository vpnRepository) {
    instance.vpnRepository = vpnRepository;
  }
}
