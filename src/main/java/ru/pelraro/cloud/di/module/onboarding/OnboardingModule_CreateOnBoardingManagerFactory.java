package ru.pelraro.cloud.di.module.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingModule_CreateOnBoardingManagerFactory implements Factory<ru.pelraro.cloud.ui.views.OnBoardingManager> {
  private final ru.pelraro.cloud.di.module.onboarding.OnboardingModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private OnboardingModule_CreateOnBoardingManagerFactory(ru.pelraro.cloud.di.module.onboarding.OnboardingModule module, dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.billingProvider = billingProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.views.OnBoardingManager get() {
    return createOnBoardingManager(module, billingProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.ui.views.OnBoardingManager createOnBoardingManager(ru.pelraro.cloud.di.module.onboarding.OnboardingModule instance, ru.pelraro.cloud.billing.Billing billing, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.createOnBoardingManager(billing, provider));
  }
}
