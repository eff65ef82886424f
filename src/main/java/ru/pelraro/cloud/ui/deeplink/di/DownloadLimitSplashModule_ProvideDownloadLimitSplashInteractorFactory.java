package ru.pelraro.cloud.ui.deeplink.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadLimitSplashModule_ProvideDownloadLimitSplashInteractorFactory implements Factory<ru.pelraro.cloud.ui.deeplink.DownloadLimitSplashInteractor> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider1Provider;

  private final dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider;

  private DownloadLimitSplashModule_ProvideDownloadLimitSplashInteractorFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider1Provider, dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider) {
    this.providerProvider = providerProvider;
    this.provider1Provider = provider1Provider;
    this.sourceAccessGateProvider = sourceAccessGateProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.deeplink.DownloadLimitSplashInteractor get() {
    return provideDownloadLimitSplashInteractor(providerProvider.get(), provider1Provider.get(), sourceAccessGateProvider.get());
  }

  public static ru.pelraro.cloud.ui.deeplink.DownloadLimitSplashInteractor provideDownloadLimitSplashInteractor(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider1, access.SourceAccessGate sourceAccessGate) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.ui.deeplink.di.DownloadLimitSplashModule.INSTANCE.provideDownloadLimitSplashInteractor(provider, provider1, sourceAccessGate));
  }
}
