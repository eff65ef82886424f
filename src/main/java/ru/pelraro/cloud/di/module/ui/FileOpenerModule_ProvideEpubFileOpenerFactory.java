package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileOpenerModule_ProvideEpubFileOpenerFactory implements Factory<ru.pelraro.cloud.ui.fileopener.home.openers.EpubFileOpener> {
  private final ru.pelraro.cloud.di.module.ui.FileOpenerModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.DirsProvider> dirsProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.viewer.core.api.FileViewer>> provider2Provider;

  private FileOpenerModule_ProvideEpubFileOpenerFactory(ru.pelraro.cloud.di.module.ui.FileOpenerModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.DirsProvider> dirsProviderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.viewer.core.api.FileViewer>> provider2Provider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.dirsProviderProvider = dirsProviderProvider;
    this.provider2Provider = provider2Provider;
  }

  @Override
  public ru.pelraro.cloud.ui.fileopener.home.openers.EpubFileOpener get() {
    return provideEpubFileOpener(module, providerProvider.get(), dirsProviderProvider.get(), provider2Provider.get());
  }

  public static ru.pelraro.cloud.ui.fileopener.home.openers.EpubFileOpener provideEpubFileOpener(ru.pelraro.cloud.di.module.ui.FileOpenerModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.utils.DirsProvider dirsProvider, team.vk.cloud.core.arch.provider.Provider<team.vk.viewer.core.api.FileViewer> provider2) {
    return Preconditions.checkNotNullFromProvides(instance.provideEpubFileOpener(provider, dirsProvider, provider2));
  }
}
