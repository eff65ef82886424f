package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileOpenerModule_ProvideHomeFileOpenManagerFactory implements Factory<ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenManager> {
  private final ru.pelraro.cloud.di.module.ui.FileOpenerModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.home.openers.OvidiusFileOpener> ovidiusFileOpenerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.home.openers.CloudHomeViewerOpener> cloudHomeViewerOpenerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.home.openers.ArchiveFileOpener> archiveFileOpenerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.home.openers.TextFileOpener> textFileOpenerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.home.openers.EpubFileOpener> epubFileOpenerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.home.openers.R7FileOpener> r7FileOpenerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider> viewerConfigProviderProvider;

  private FileOpenerModule_ProvideHomeFileOpenManagerFactory(ru.pelraro.cloud.di.module.ui.FileOpenerModule module, dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.home.openers.OvidiusFileOpener> ovidiusFileOpenerProvider, dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.home.openers.CloudHomeViewerOpener> cloudHomeViewerOpenerProvider, dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.home.openers.ArchiveFileOpener> archiveFileOpenerProvider, dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.home.openers.TextFileOpener> textFileOpenerProvider, dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.home.openers.EpubFileOpener> epubFileOpenerProvider, dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.home.openers.R7FileOpener> r7FileOpenerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider> viewerConfigProviderProvider) {
    this.module = module;
    this.ovidiusFileOpenerProvider = ovidiusFileOpenerProvider;
    this.cloudHomeViewerOpenerProvider = cloudHomeViewerOpenerProvider;
    this.archiveFileOpenerProvider = archiveFileOpenerProvider;
    this.textFileOpenerProvider = textFileOpenerProvider;
    this.epubFileOpenerProvider = epubFileOpenerProvider;
    this.r7FileOpenerProvider = r7FileOpenerProvider;
    this.providerProvider = providerProvider;
    this.viewerConfigProviderProvider = viewerConfigProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenManager get() {
    return provideHomeFileOpenManager(module, ovidiusFileOpenerProvider.get(), cloudHomeViewerOpenerProvider.get(), archiveFileOpenerProvider.get(), textFileOpenerProvider.get(), epubFileOpenerProvider.get(), r7FileOpenerProvider.get(), providerProvider.get(), viewerConfigProviderProvider.get());
  }

  public static ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenManager provideHomeFileOpenManager(ru.pelraro.cloud.di.module.ui.FileOpenerModule instance, ru.pelraro.cloud.ui.fileopener.home.openers.OvidiusFileOpener ovidiusFileOpener, ru.pelraro.cloud.ui.fileopener.home.openers.CloudHomeViewerOpener cloudHomeViewerOpener, ru.pelraro.cloud.ui.fileopener.home.openers.ArchiveFileOpener archiveFileOpener, ru.pelraro.cloud.ui.fileopener.home.openers.TextFileOpener textFileOpener, ru.pelraro.cloud.ui.fileopener.home.openers.EpubFileOpener epubFileOpener, ru.pelraro.cloud.ui.fileopener.home.openers.R7FileOpener r7FileOpener, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider viewerConfigProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideHomeFileOpenManager(ovidiusFileOpener, cloudHomeViewerOpener, archiveFileOpener, textFileOpener, epubFileOpener, r7FileOpener, provider, viewerConfigProvider));
  }
}
