package ru.pelraro.cloud.ui.fileopener.shared.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PublicFileOpenModule_ProvidePublicFileOpenManagerFactory implements Factory<ru.pelraro.cloud.ui.fileopener.shared.PublicFileOpenManager> {
  private final dagger.internal.Provider<ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider> viewerConfigProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.DirsProvider> dirsProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.viewer.core.api.FileViewer>> provider3Provider;

  private final dagger.internal.Provider<team.vk.cloud.r7office.domain.feature.IR7OfficeFeatureApi> iR7OfficeFeatureApiProvider;

  private PublicFileOpenModule_ProvidePublicFileOpenManagerFactory(dagger.internal.Provider<ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider> viewerConfigProviderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.DirsProvider> dirsProviderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.viewer.core.api.FileViewer>> provider3Provider, dagger.internal.Provider<team.vk.cloud.r7office.domain.feature.IR7OfficeFeatureApi> iR7OfficeFeatureApiProvider) {
    this.viewerConfigProviderProvider = viewerConfigProviderProvider;
    this.providerProvider = providerProvider;
    this.dirsProviderProvider = dirsProviderProvider;
    this.provider3Provider = provider3Provider;
    this.iR7OfficeFeatureApiProvider = iR7OfficeFeatureApiProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.fileopener.shared.PublicFileOpenManager get() {
    return providePublicFileOpenManager(viewerConfigProviderProvider.get(), providerProvider.get(), dirsProviderProvider.get(), provider3Provider.get(), iR7OfficeFeatureApiProvider.get());
  }

  public static ru.pelraro.cloud.ui.fileopener.shared.PublicFileOpenManager providePublicFileOpenManager(ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider viewerConfigProvider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.utils.DirsProvider dirsProvider, team.vk.cloud.core.arch.provider.Provider<team.vk.viewer.core.api.FileViewer> provider3, team.vk.cloud.r7office.domain.feature.IR7OfficeFeatureApi iR7OfficeFeatureApi) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.ui.fileopener.shared.di.PublicFileOpenModule.INSTANCE.providePublicFileOpenManager(viewerConfigProvider, provider, dirsProvider, provider3, iR7OfficeFeatureApi));
  }
}
