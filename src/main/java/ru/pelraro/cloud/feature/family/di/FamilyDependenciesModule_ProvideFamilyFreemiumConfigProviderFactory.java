package ru.pelraro.cloud.feature.family.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyDependenciesModule_ProvideFamilyFreemiumConfigProviderFactory implements Factory<team.vk.cloud.family.api.domain.model.FamilyFreemiumConfigProvider> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private FamilyDependenciesModule_ProvideFamilyFreemiumConfigProviderFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public team.vk.cloud.family.api.domain.model.FamilyFreemiumConfigProvider get() {
    return provideFamilyFreemiumConfigProvider(providerProvider.get());
  }

  public static team.vk.cloud.family.api.domain.model.FamilyFreemiumConfigProvider provideFamilyFreemiumConfigProvider(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.family.di.FamilyDependenciesModule.INSTANCE.provideFamilyFreemiumConfigProvider(provider));
  }
}
