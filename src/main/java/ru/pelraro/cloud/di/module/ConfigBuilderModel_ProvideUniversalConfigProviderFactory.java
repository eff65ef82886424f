package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigBuilderModel_ProvideUniversalConfigProviderFactory implements Factory<ru.pelraro.cloud.universalpromo.UniversalConfigProvider> {
  private final ru.pelraro.cloud.di.module.ConfigBuilderModel module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.universalpromo.UniversalPromoHelper> universalPromoHelperProvider;

  private ConfigBuilderModel_ProvideUniversalConfigProviderFactory(ru.pelraro.cloud.di.module.ConfigBuilderModel module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.universalpromo.UniversalPromoHelper> universalPromoHelperProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.universalPromoHelperProvider = universalPromoHelperProvider;
  }

  @Override
  public ru.pelraro.cloud.universalpromo.UniversalConfigProvider get() {
    return provideUniversalConfigProvider(module, providerProvider.get(), universalPromoHelperProvider.get());
  }

  public static ru.pelraro.cloud.universalpromo.UniversalConfigProvider provideUniversalConfigProvider(ru.pelraro.cloud.di.module.ConfigBuilderModel instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.universalpromo.UniversalPromoHelper universalPromoHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideUniversalConfigProvider(provider, universalPromoHelper));
  }
}
