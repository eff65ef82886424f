package ru.pelraro.cloud.albums.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsLauncherModule_ProvideAlbumsLauncherFactory implements Factory<ru.pelraro.cloud.albums.api.AlbumsLauncher> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private AlbumsLauncherModule_ProvideAlbumsLauncherFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.albums.api.AlbumsLauncher get() {
    return provideAlbumsLauncher(providerProvider.get());
  }

  public static ru.pelraro.cloud.albums.api.AlbumsLauncher provideAlbumsLauncher(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.albums.api.AlbumsLauncherModule.INSTANCE.provideAlbumsLauncher(provider));
  }
}
