package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileOpenerModule_ProvideArchiveFileOpenerFactory implements Factory<ru.pelraro.cloud.ui.fileopener.home.openers.ArchiveFileOpener> {
  private final ru.pelraro.cloud.di.module.ui.FileOpenerModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private FileOpenerModule_ProvideArchiveFileOpenerFactory(ru.pelraro.cloud.di.module.ui.FileOpenerModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.fileopener.home.openers.ArchiveFileOpener get() {
    return provideArchiveFileOpener(module, providerProvider.get());
  }

  public static ru.pelraro.cloud.ui.fileopener.home.openers.ArchiveFileOpener provideArchiveFileOpener(ru.pelraro.cloud.di.module.ui.FileOpenerModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideArchiveFileOpener(provider));
  }
}
