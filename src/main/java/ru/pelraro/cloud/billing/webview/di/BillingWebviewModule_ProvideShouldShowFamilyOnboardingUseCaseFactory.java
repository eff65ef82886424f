package ru.pelraro.cloud.billing.webview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory for the use case that tells whether the family onboarding is shown.
 */
public final class BillingWebviewModule_ProvideShouldShowFamilyOnboardingUseCaseFactory implements Factory<ru.pelraro.cloud.feature.family.domain.ShouldShowFamilyOnboardingUseCase> {
  private final Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> preferencesProviderProvider;

  private final Provider<team.vk.cloud.family.api.domain.GetFamilyOwnerEmailUseCase> getFamilyOwnerEmailUseCaseProvider;

  private final Provider<team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase> isFamilyFunctionsAvailableByTariffUseCaseProvider;

  private BillingWebviewModule_ProvideShouldShowFamilyOnboardingUseCaseFactory(Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProvider, Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> preferencesProviderProvider, Provider<team.vk.cloud.family.api.domain.GetFamilyOwnerEmailUseCase> getFamilyOwnerEmailUseCaseProvider, Provider<team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase> isFamilyFunctionsAvailableByTariffUseCaseProvider) {
    this.remoteParamsProvider = remoteParamsProvider;
    this.preferencesProviderProvider = preferencesProviderProvider;
    this.getFamilyOwnerEmailUseCaseProvider = getFamilyOwnerEmailUseCaseProvider;
    this.isFamilyFunctionsAvailableByTariffUseCaseProvider = isFamilyFunctionsAvailableByTariffUseCaseProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.family.domain.ShouldShowFamilyOnboardingUseCase get() {
    return provideShouldShowFamilyOnboardingUseCase(remoteParamsProvider.get(), preferencesProviderProvider.get(), getFamilyOwnerEmailUseCaseProvider.get(), isFamilyFunctionsAvailableByTariffUseCaseProvider.get());
  }

  public static BillingWebviewModule_ProvideShouldShowFamilyOnboardingUseCaseFactory create(Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProvider, Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> preferencesProviderProvider, Provider<team.vk.cloud.family.api.domain.GetFamilyOwnerEmailUseCase> getFamilyOwnerEmailUseCaseProvider, Provider<team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase> isFamilyFunctionsAvailableByTariffUseCaseProvider) {
    return new BillingWebviewModule_ProvideShouldShowFamilyOnboardingUseCaseFactory(remoteParamsProvider, preferencesProviderProvider, getFamilyOwnerEmailUseCaseProvider, isFamilyFunctionsAvailableByTariffUseCaseProvider);
  }

  public static ru.pelraro.cloud.feature.family.domain.ShouldShowFamilyOnboardingUseCase provideShouldShowFamilyOnboardingUseCase(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> remoteParams, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider, team.vk.cloud.family.api.domain.GetFamilyOwnerEmailUseCase getFamilyOwnerEmailUseCase, team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase isFamilyFunctionsAvailableByTariffUseCase) {
    return Preconditions.checkNotNullFromProvides(BillingWebviewModule.INSTANCE.provideShouldShowFamilyOnboardingUseCase(remoteParams, preferencesProvider, getFamilyOwnerEmailUseCase, isFamilyFunctionsAvailableByTariffUseCase));
  }
}
