package ru.pelraro.cloud.integration.jalrotix.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JalroTixModule_JalroTixApiFactory_ProvideFeatureConfigRepositoryFactory implements Factory<ru.pelraro.cloud.integration.jalrotix.repository.JalroTixFeatureConfigRepository> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private JalroTixModule_JalroTixApiFactory_ProvideFeatureConfigRepositoryFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.integration.jalrotix.repository.JalroTixFeatureConfigRepository get() {
    return provideFeatureConfigRepository(providerProvider.get());
  }

  public static ru.pelraro.cloud.integration.jalrotix.repository.JalroTixFeatureConfigRepository provideFeatureConfigRepository(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.jalrotix.di.JalroTixModule.JalroTixApiFactory.provideFeatureConfigRepository(provider));
  }
}
