package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideFileTabEventListenerFactory implements Factory<app.filetab.FileTabEventListener> {
  private final dagger.internal.Provider<team.vk.cloud.vpn.detect.api.data.VpnRepository> vpnRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.installer.InstallerRepository> installerRepositoryProvider;

  private CloudFilesViewModelModule_ProvideFileTabEventListenerFactory(dagger.internal.Provider<team.vk.cloud.vpn.detect.api.data.VpnRepository> vpnRepositoryProvider, dagger.internal.Provider<team.vk.cloud.installer.InstallerRepository> installerRepositoryProvider) {
    this.vpnRepositoryProvider = vpnRepositoryProvider;
    this.installerRepositoryProvider = installerRepositoryProvider;
  }

  @Override
  public app.filetab.FileTabEventListener get() {
    return provideFileTabEventListener(vpnRepositoryProvider.get(), installerRepositoryProvider.get());
  }

  public static app.filetab.FileTabEventListener provideFileTabEventListener(team.vk.cloud.vpn.detect.api.data.VpnRepository vpnRepository, team.vk.cloud.installer.InstallerRepository installerRepository) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideFileTabEventListener(vpnRepository, installerRepository));
  }
}
