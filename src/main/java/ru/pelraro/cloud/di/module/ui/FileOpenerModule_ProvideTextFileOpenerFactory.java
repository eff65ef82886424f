package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileOpenerModule_ProvideTextFileOpenerFactory implements Factory<ru.pelraro.cloud.ui.fileopener.home.openers.TextFileOpener> {
  private final ru.pelraro.cloud.di.module.ui.FileOpenerModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider> viewerConfigProviderProvider;

  private FileOpenerModule_ProvideTextFileOpenerFactory(ru.pelraro.cloud.di.module.ui.FileOpenerModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider> viewerConfigProviderProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.viewerConfigProviderProvider = viewerConfigProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.fileopener.home.openers.TextFileOpener get() {
    return provideTextFileOpener(module, providerProvider.get(), viewerConfigProviderProvider.get());
  }

  public static ru.pelraro.cloud.ui.fileopener.home.openers.TextFileOpener provideTextFileOpener(ru.pelraro.cloud.di.module.ui.FileOpenerModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider viewerConfigProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideTextFileOpener(provider, viewerConfigProvider));
  }
}
