package ru.pelraro.cloud.billing.webview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory for the use case that updates the family state after a payment.
 */
public final class BillingWebviewModule_ProvideUpdateFamilyAfterPaymentUseCaseFactory implements Factory<ru.pelraro.cloud.feature.family.domain.UpdateFamilyAfterPaymentUseCase> {
  private final Provider<team.vk.cloud.family.api.domain.SetHasFamilyFunctionsUseCase> setHasFamilyFunctionsUseCaseProvider;

  private final Provider<ru.pelraro.cloud.feature.family.domain.ShouldShowFamilyOnboardingUseCase> shouldShowFamilyOnboardingUseCaseProvider;

  private BillingWebviewModule_ProvideUpdateFamilyAfterPaymentUseCaseFactory(Provider<team.vk.cloud.family.api.domain.SetHasFamilyFunctionsUseCase> setHasFamilyFunctionsUseCaseProvider, Provider<ru.pelraro.cloud.feature.family.domain.ShouldShowFamilyOnboardingUseCase> shouldShowFamilyOnboardingUseCaseProvider) {
    this.setHasFamilyFunctionsUseCaseProvider = setHasFamilyFunctionsUseCaseProvider;
    this.shouldShowFamilyOnboardingUseCaseProvider = shouldShowFamilyOnboardingUseCaseProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.family.domain.UpdateFamilyAfterPaymentUseCase get() {
    return provideUpdateFamilyAfterPaymentUseCase(setHasFamilyFunctionsUseCaseProvider.get(), shouldShowFamilyOnboardingUseCaseProvider.get());
  }

  public static BillingWebviewModule_ProvideUpdateFamilyAfterPaymentUseCaseFactory create(Provider<team.vk.cloud.family.api.domain.SetHasFamilyFunctionsUseCase> setHasFamilyFunctionsUseCaseProvider, Provider<ru.pelraro.cloud.feature.family.domain.ShouldShowFamilyOnboardingUseCase> shouldShowFamilyOnboardingUseCaseProvider) {
    return new BillingWebviewModule_ProvideUpdateFamilyAfterPaymentUseCaseFactory(setHasFamilyFunctionsUseCaseProvider, shouldShowFamilyOnboardingUseCaseProvider);
  }

  public static ru.pelraro.cloud.feature.family.domain.UpdateFamilyAfterPaymentUseCase provideUpdateFamilyAfterPaymentUseCase(team.vk.cloud.family.api.domain.SetHasFamilyFunctionsUseCase setHasFamilyFunctionsUseCase, ru.pelraro.cloud.feature.family.domain.ShouldShowFamilyOnboardingUseCase shouldShowFamilyOnboardingUseCase) {
    return Preconditions.checkNotNullFromProvides(BillingWebviewModule.INSTANCE.provideUpdateFamilyAfterPaymentUseCase(setHasFamilyFunctionsUseCase, shouldShowFamilyOnboardingUseCase));
  }
}
