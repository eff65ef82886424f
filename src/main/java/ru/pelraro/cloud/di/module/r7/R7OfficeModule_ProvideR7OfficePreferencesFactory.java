package ru.pelraro.cloud.di.module.r7;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class R7OfficeModule_ProvideR7OfficePreferencesFactory implements Factory<team.vk.cloud.r7office.dependencies.IR7OfficePreferences> {
  private final ru.pelraro.cloud.di.module.r7.R7OfficeModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider;

  private final dagger.internal.Provider<team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase> getSaasBillingInfoUseCaseProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.advertising.AdvertisingIdProvider> advertisingIdProviderProvider;

  private R7OfficeModule_ProvideR7OfficePreferencesFactory(ru.pelraro.cloud.di.module.r7.R7OfficeModule module, dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider, dagger.internal.Provider<team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase> getSaasBillingInfoUseCaseProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider, dagger.internal.Provider<team.vk.cloud.core.advertising.AdvertisingIdProvider> advertisingIdProviderProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.getSaasBillingInfoUseCaseProvider = getSaasBillingInfoUseCaseProvider;
    this.providerProvider = providerProvider;
    this.sourceAccessGateProvider = sourceAccessGateProvider;
    this.advertisingIdProviderProvider = advertisingIdProviderProvider;
  }

  @Override
  public team.vk.cloud.r7office.dependencies.IR7OfficePreferences get() {
    return provideR7OfficePreferences(module, preferencesProvider.get(), getSaasBillingInfoUseCaseProvider.get(), providerProvider.get(), sourceAccessGateProvider.get(), advertisingIdProviderProvider.get());
  }

  public static team.vk.cloud.r7office.dependencies.IR7OfficePreferences provideR7OfficePreferences(ru.pelraro.cloud.di.module.r7.R7OfficeModule instance, ru.pelraro.cloud.utils.Preferences preferences, team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase getSaasBillingInfoUseCase, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, access.SourceAccessGate sourceAccessGate, team.vk.cloud.core.advertising.AdvertisingIdProvider advertisingIdProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideR7OfficePreferences(preferences, getSaasBillingInfoUseCase, provider, sourceAccessGate, advertisingIdProvider));
  }
}
