/*
 * Assembles IR7OfficePreferences through R7OfficeModule out of five inputs: Preferences,
 * GetSaasBillingInfoUseCase, a wrapped RemoteParams, a SourceAccessGate and an
 * AdvertisingIdProvider. Each get() resolves the five field providers in that order and passes the
 * values positionally to the module. The module's result must be non-null, or a
 * NullPointerException is thrown.
 */
package ru.pelraro.cloud.di.module.r7;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import access.SourceAccessGate;

import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.advertising.AdvertisingIdProvider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.r7office.dependencies.IR7OfficePreferences;
import team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase;

public final class R7OfficeModule_ProvidesR7OfficePreferencesFactory implements Factory<IR7OfficePreferences> {
  private final R7OfficeModule r7OfficeModule;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<GetSaasBillingInfoUseCase> getSaasBillingInfoUseCaseProvider;

  /**
   * Two provider types meet here. The outer dagger one is resolved by get(), while the inner
   * team.vk Provider of RemoteParams is handed to the module unopened.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  /**
   * Supplies a SourceAccessGate, which is passed as the module's fourth argument,
   * r7OfficeSettings.
   */
  private final Provider<SourceAccessGate> r7OfficeSettingsProvider;

  private final Provider<AdvertisingIdProvider> advertisingIdProvider;

  private R7OfficeModule_ProvidesR7OfficePreferencesFactory(R7OfficeModule r7OfficeModule,
      Provider<Preferences> preferencesProvider,
      Provider<GetSaasBillingInfoUseCase> getSaasBillingInfoUseCaseProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<SourceAccessGate> r7OfficeSettingsProvider,
      Provider<AdvertisingIdProvider> advertisingIdProvider) {
    this.r7OfficeModule = r7OfficeModule;
    this.preferencesProvider = preferencesProvider;
    this.getSaasBillingInfoUseCaseProvider = getSaasBillingInfoUseCaseProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.r7OfficeSettingsProvider = r7OfficeSettingsProvider;
    this.advertisingIdProvider = advertisingIdProvider;
  }

  @Override
  public IR7OfficePreferences get() {
    return providesR7OfficePreferences(r7OfficeModule, preferencesProvider.get(), getSaasBillingInfoUseCaseProvider.get(), remoteParamsProvider.get(), r7OfficeSettingsProvider.get(), advertisingIdProvider.get());
  }

  /**
   * This calls the module's provideR7OfficePreferences, whose name differs from this method's by
   * one letter, so search for that name when tracing the module side.
   */
  public static IR7OfficePreferences providesR7OfficePreferences(R7OfficeModule instance,
      Preferences preferences, GetSaasBillingInfoUseCase getSaasBillingInfoUseCase,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams,
      SourceAccessGate r7OfficeSettings, AdvertisingIdProvider advertisingIdProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideR7OfficePreferences(preferences, getSaasBillingInfoUseCase, remoteParams, r7OfficeSettings, advertisingIdProvider));
  }
}
