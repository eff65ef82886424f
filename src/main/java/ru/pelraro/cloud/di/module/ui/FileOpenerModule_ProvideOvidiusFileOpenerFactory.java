package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileOpenerModule_ProvideOvidiusFileOpenerFactory implements Factory<ru.pelraro.cloud.ui.fileopener.home.openers.OvidiusFileOpener> {
  private final ru.pelraro.cloud.di.module.ui.FileOpenerModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider> viewerConfigProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.ovidius.PathResolver> pathResolverProvider;

  private FileOpenerModule_ProvideOvidiusFileOpenerFactory(ru.pelraro.cloud.di.module.ui.FileOpenerModule module, dagger.internal.Provider<ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider> viewerConfigProviderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.ovidius.PathResolver> pathResolverProvider) {
    this.module = module;
    this.viewerConfigProviderProvider = viewerConfigProviderProvider;
    this.providerProvider = providerProvider;
    this.pathResolverProvider = pathResolverProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.fileopener.home.openers.OvidiusFileOpener get() {
    return provideOvidiusFileOpener(module, viewerConfigProviderProvider.get(), providerProvider.get(), pathResolverProvider.get());
  }

  public static ru.pelraro.cloud.ui.fileopener.home.openers.OvidiusFileOpener provideOvidiusFileOpener(ru.pelraro.cloud.di.module.ui.FileOpenerModule instance, ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider viewerConfigProvider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder> provider, ru.pelraro.cloud.utils.ovidius.PathResolver pathResolver) {
    return Preconditions.checkNotNullFromProvides(instance.provideOvidiusFileOpener(viewerConfigProvider, provider, pathResolver));
  }
}
